/*
 * Immutable value of sixteen long words with field-by-field equality and a hash built from all of
 * them. equals compares word0 through word15 in order via ColorOps.equal, stopping at the first
 * mismatch; hashCode seeds from word0 and folds each later word through ObjectUtil.hashStep with
 * multiplier 31.
 */
package unnamed;

public final class Mat4 {
  public final long word0;
  public final long word1;
  public final long word2;
  public final long word3;
  public final long word4;
  public final long word5;
  public final long word6;
  public final long word7;
  public final long word8;
  public final long word9;
  public final long word10;
  public final long word11;
  public final long word12;
  public final long word13;
  public final long word14;
  public final long word15;

  /**
   * Words are stored in argument order with no validation, and the constructor is the only place
   * they are set.
   */
  public Mat4(long word0, long word1, long word2, long word3, long word4, long word5, long word6, long word7, long word8, long word9, long word10, long word11, long word12, long word13, long word14, long word15) {
    this.word0 = word0;
    this.word1 = word1;
    this.word2 = word2;
    this.word3 = word3;
    this.word4 = word4;
    this.word5 = word5;
    this.word6 = word6;
    this.word7 = word7;
    this.word8 = word8;
    this.word9 = word9;
    this.word10 = word10;
    this.word11 = word11;
    this.word12 = word12;
    this.word13 = word13;
    this.word14 = word14;
    this.word15 = word15;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Mat4 is final, so instanceof admits only Mat4 itself and the cast below cannot fail.
    if ((obj == null) || !(obj instanceof Mat4)) {
      return false;
    }
    Mat4 mat4 = (Mat4) obj;
    int stable = Defaults3.stable;
    // Comparison short-circuits: if word0 differs, the remaining fifteen words are never examined.
    if (!ColorOps.equal(this.word0, mat4.word0)) {
      return false;
    }
    if (!ColorOps.equal(this.word1, mat4.word1)) {
      return false;
    }
    if (!ColorOps.equal(this.word2, mat4.word2)) {
      return false;
    }
    if (!ColorOps.equal(this.word3, mat4.word3)) {
      return false;
    }
    if (!ColorOps.equal(this.word4, mat4.word4)) {
      return false;
    }
    if (!ColorOps.equal(this.word5, mat4.word5)) {
      return false;
    }
    if (!ColorOps.equal(this.word6, mat4.word6)) {
      return false;
    }
    if (!ColorOps.equal(this.word7, mat4.word7)) {
      return false;
    }
    if (!ColorOps.equal(this.word8, mat4.word8)) {
      return false;
    }
    if (!ColorOps.equal(this.word9, mat4.word9)) {
      return false;
    }
    if (!ColorOps.equal(this.word10, mat4.word10)) {
      return false;
    }
    if (!ColorOps.equal(this.word11, mat4.word11)) {
      return false;
    }
    if (!ColorOps.equal(this.word12, mat4.word12)) {
      return false;
    }
    if (!ColorOps.equal(this.word13, mat4.word13)) {
      return false;
    }
    if (!ColorOps.equal(this.word14, mat4.word14)) {
      return false;
    }
    // The last word's result is returned directly, so true means all sixteen pairs matched.
    return ColorOps.equal(this.word15, mat4.word15);
  }

  @Override
  public int hashCode() {
    int stable = Defaults3.stable;
    // word0 is hashed and multiplied by 31 up front, giving the seed for the chain.
    int hash = Long.hashCode(this.word0) * 31;
    // Words are folded strictly from word1 to word14, one call each.
    hash = ObjectUtil.hashStep(hash, this.word1, 31);
    hash = ObjectUtil.hashStep(hash, this.word2, 31);
    hash = ObjectUtil.hashStep(hash, this.word3, 31);
    hash = ObjectUtil.hashStep(hash, this.word4, 31);
    hash = ObjectUtil.hashStep(hash, this.word5, 31);
    hash = ObjectUtil.hashStep(hash, this.word6, 31);
    hash = ObjectUtil.hashStep(hash, this.word7, 31);
    hash = ObjectUtil.hashStep(hash, this.word8, 31);
    hash = ObjectUtil.hashStep(hash, this.word9, 31);
    hash = ObjectUtil.hashStep(hash, this.word10, 31);
    hash = ObjectUtil.hashStep(hash, this.word11, 31);
    hash = ObjectUtil.hashStep(hash, this.word12, 31);
    hash = ObjectUtil.hashStep(hash, this.word13, 31);
    hash = ObjectUtil.hashStep(hash, this.word14, 31);
    // word15 is added last without going through hashStep, so its Long.hashCode contributes
    // unscaled to the final int.
    return Long.hashCode(this.word15) + hash;
  }
}
