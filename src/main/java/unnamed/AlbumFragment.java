package unnamed;

/**
 * The album screen PhotoScanner.loader may point at; PhotoScanTask only null-checks it.
 */
public class AlbumFragment {
}
