/*
 * Bridges mediation requests onto the Play Services banner and interstitial ad classes. Each
 * request method builds one ad object, stores it in a field, and wires its events back to the
 * mediation listener through a listener adapter. Both paths turn the mediation targeting data into
 * an AdRequest through buildAdRequest, with network extras that subclasses supply. The lifecycle
 * methods act on whatever banner is currently stored.
 */
package com.google.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.internal.AdsMarker;

import java.util.Date;
import java.util.Set;

@AdsMarker
public abstract class AdMobAdapter implements MediationBannerAdapter,
  MediationInterstitialAdapter
{
  /**
   * Holds only the most recent interstitial; a new request replaces it.
   */
  private InterstitialAd interstitialAd;
  /**
   * Set by requestBannerAd and cleared by onDestroy, so getBannerView returns null before a
   * request or after destroy.
   */
  private AdView bannerView;

  protected abstract Bundle buildExtras(Bundle extras, Bundle serverParameters);

  /**
   * Copies only the targeting values that are actually set, so unset fields keep the builder's
   * defaults.
   */
  AdRequest buildAdRequest(Context context, MediationAdRequest mediationAdRequest, Bundle extras, Bundle serverParameters)
  {
    AdRequest.Builder builder = new AdRequest.Builder();
    Date birthday = mediationAdRequest.getBirthday();
    if (birthday != null)
      builder.setBirthday(birthday);
    int gender = mediationAdRequest.getGender();
    // A gender of 0 is treated as unspecified and skipped.
    if (gender != 0)
      builder.setGender(gender);
    Set<String> keywords = mediationAdRequest.getKeywords();
    if (keywords != null)
    {
      for (String keyword : keywords)
        builder.addKeyword(keyword);
    }
    Location location = mediationAdRequest.getLocation();
    if (location != null)
      builder.setLocation(location);
    if (mediationAdRequest.isTesting())
      builder.addTestDevice(com.google.android.gms.ads.internal.client.ClientSingletons.getUtil().getDeviceId(context));
    // -1 means no tag is sent; 1 tags the request as child-directed, and any other value, such as
    // 0, sends false.
    if (mediationAdRequest.taggedForChildDirectedTreatment() != -1)
      builder.tagForChildDirectedTreatment(1 == mediationAdRequest.taggedForChildDirectedTreatment());
    // Subclasses decide the extras bundle attached under the AdMobExtras class.
    builder.addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobExtras.class, buildExtras(extras, serverParameters));
    return builder.build();
  }

  @Override
  public View getBannerView()
  {
    return this.bannerView;
  }

  /**
   * The banner is destroyed before its reference is dropped; the interstitial reference is only
   * cleared.
   */
  @Override
  public void onDestroy()
  {
    if (this.bannerView != null)
    {
      this.bannerView.destroy();
      this.bannerView = null;
    }
    if (this.interstitialAd != null)
      this.interstitialAd = null;
  }

  @Override
  public void onPause()
  {
    if (this.bannerView != null)
      this.bannerView.pause();
  }

  @Override
  public void onResume()
  {
    if (this.bannerView != null)
      this.bannerView.resume();
  }

  /**
   * Converts the deprecated size to the newer class by width and height; the ad unit id is read
   * from the "pubid" server parameter.
   */
  @Override
  public void requestBannerAd(Context context, MediationBannerListener listener, Bundle serverParameters, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle extras)
  {
    this.bannerView = new AdView(context);
    this.bannerView.setAdSize(new com.google.android.gms.ads.AdSize(adSize.getWidth(), adSize.getHeight()));
    this.bannerView.setAdUnitId(serverParameters.getString("pubid"));
    this.bannerView.setAdListener(new AdListenerAdapter(this, listener));
    this.bannerView.loadAd(buildAdRequest(context, mediationAdRequest, extras, serverParameters));
  }

  /**
   * Loading starts here; showInterstitial presents the ad later.
   */
  @Override
  public void requestInterstitialAd(Context context, MediationInterstitialListener listener, Bundle serverParameters, MediationAdRequest mediationAdRequest, Bundle extras)
  {
    this.interstitialAd = new InterstitialAd(context);
    this.interstitialAd.setAdUnitId(serverParameters.getString("pubid"));
    this.interstitialAd.setAdListener(new InterstitialListenerAdapter(this, listener));
    this.interstitialAd.loadAd(buildAdRequest(context, mediationAdRequest, extras, serverParameters));
  }

  @Override
  public void showInterstitial()
  {
    this.interstitialAd.show();
  }
}
