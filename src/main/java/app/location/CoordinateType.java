/*
 * String names of map coordinate systems, held as public constants.
 */
package app.location;

public class CoordinateType {
  public static final String COORDINATE_BD09="BD09",
  COORDINATE_BDCS="BDCS",
  COORDINATE_GCJ02="GCJ02",
  COORDINATE_WGS84="WGS84";

    public CoordinateType() {
    }
}
