// Stand-in for an internal class of the Facebook Audience Network SDK: an ad image with its size in dp.
package unnamed;

public class aen {
    public int b;
    public int c;
}
