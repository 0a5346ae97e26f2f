/*
 * Parameter of AdRepository.fetch; both fields become query values of getAds.
 */
package app.adrequest;

public class AdRequest {
    public final int type;
    public final String channel;

    public AdRequest(int type, String channel) {
        this.type = type;
        this.channel = channel;
    }
}
