/*
 * Set of points that treats points as equal when their coordinates agree after rounding to the
 * set's decimal places, storing only rounded copies.
 */
package neo.aoi;

import artofillusion.math.Vec3;

import java.util.HashSet;

public class Vec3Set extends HashSet<Vec3> {

  private static final long serialVersionUID = -7228361017137043928L;

  private RoundUtils _rounder;

  public Vec3Set() {
    super();
    _rounder = new RoundUtils();
  }

  public Vec3Set(int round_places) {
    super();
    _rounder = new RoundUtils();
    _rounder.setRoundingPlaces(round_places);
  }

  /**
   * Chosen for double arguments, so Vec3Set(0.03) rounds to 2 places while Vec3Set(2) uses the int
   * constructor.
   */
  public Vec3Set(double resolution) {
    super();
    _rounder = new RoundUtils();
    _rounder.matchRoundingPlaces(resolution);
  }

  @Override
  public boolean add(Vec3 o) {
    // Rejects a point whose rounded form is already held; with 2 places, 0.123 is stored as 0.12
    // and a later 0.1201 is refused.
    if (contains(o))
      return false;
    else
      return super.add(new Vec3(_rounder.round(o.x), _rounder.round(o.y), _rounder.round(o.z)));
  }

  @Override
  public boolean contains(Object o) {
    if (o instanceof Vec3) {
      Vec3 obj = (Vec3) o;
      double rx = _rounder.round(obj.x);
      double ry = _rounder.round(obj.y);
      double rz = _rounder.round(obj.z);
      // Linear scan over every stored point, so each lookup takes time proportional to the set
      // size.
      for (Vec3 v : this)
        if (rx == v.x && ry == v.y && rz == v.z)
          return true;
      return false;
    }
    else
      return false;
  }
}
