// Stand-in for an internal class of the Facebook Audience Network SDK: a video state value.
package unnamed;

public class aes {
    public static final aes a = new aes();
}
