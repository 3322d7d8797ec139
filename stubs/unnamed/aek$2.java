// Stand-in for an internal class of the Facebook Audience Network SDK: the video-loaded callback of aek.
package unnamed;

public class aek$2 {
    public aek$2(aek controller) {
    }
}
