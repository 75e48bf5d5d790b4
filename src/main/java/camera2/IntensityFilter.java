/*
 * Camera filter that also exposes a float intensity to set and read.
 */
package camera2;

public interface IntensityFilter extends CameraFilter {

  void setIntensity(float v);

  float getIntensity();

}
