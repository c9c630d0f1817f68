/*
 * Declares what an aspect-ratio view must offer: taking a ratio and following pause and resume.
 */
package com.zalraNia.XthermPower.Interface;

public interface AspectRatioViewInterface {
  void setAspectRatio(double aspectRatio);
  void onResume();
  void onPause();
}
