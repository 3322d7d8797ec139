package unnamed;

/**
 * A fixed in-place update of a BitState, shaped as a block transform.
 */
interface Permutation {
    void permute(byte[] input, byte[] output);
}
