package app.calroren.photoframe.bannerphotoframe;

/**
 * Both ad load failure and ad close go on to the pending intent.
 */
class AskUserAdCallback extends com.google.android.gms.ads.AdListener {
    final AskUserToStartActivity activity;
    AskUserAdCallback(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.launchPendingIntent();
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void a() {
        activity.launchPendingIntent();
    }
}
