// Stand-in for the ad service's SDK: ads are not rebuilt here. Only the members the game calls.
package smapps;

public interface BannerListener {

    public void onAdCallback(int type);
}
