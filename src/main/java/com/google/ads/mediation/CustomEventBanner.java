/*
 * Banner custom event contract: an implementation loads a banner for a given size and request,
 * then exposes the loaded view.
 */
package com.google.ads.mediation;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSize;

@Deprecated
public interface CustomEventBanner<ADDITIONAL_PARAMETERS extends CustomEventExtras, SERVER_PARAMETERS extends
  CustomEventServerParameters> extends CustomEvent<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS>
{
  public abstract View getBannerView();

  /**
   * Results are reported through the supplied listener.
   */
  public abstract void requestBannerAd(CustomEventBannerListener listener, Activity activity, SERVER_PARAMETERS serverParameters, AdSize adSize, MediationAdRequest mediationAdRequest, ADDITIONAL_PARAMETERS additionalParameters);
}
