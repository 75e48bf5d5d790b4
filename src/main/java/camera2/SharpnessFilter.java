/*
 * Intensity filter that adds a float sharpness to set and read.
 */
package camera2;

public interface SharpnessFilter extends IntensityFilter {

  void setSharpness(float v);

  float getSharpness();

}
