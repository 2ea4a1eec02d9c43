/*
 * Float animation spec driven by a damped spring. getValue and getVelocity ask SpringState.solve
 * for the motion toward end after a given play time, and getDurationNanos estimates when that
 * motion settles. Each value call writes end into the shared spring's target before solving. scale
 * sets the settle threshold: displacement and velocity are divided by it, and the motion counts as
 * settled once the scaled displacement reaches magnitude 1, so the default 0.01 means within 0.01
 * of end.
 */
package unnamed;

/**
 * A spring-based float animation spec.
 */
public final class SpringSpec implements AnimationSpec {

    public final float scale;
    public final SpringState spring;

    public SpringSpec(float dampingRatio, float stiffness) {
        this(dampingRatio, stiffness, 0.01F);
    }

    public SpringSpec(float dampingRatio, float stiffness, float scale) {
        this.scale = scale;
        SpringState spring = new SpringState();

        // Defaults before the arguments are applied: target 1, omega sqrt(50) and damping ratio 1.
        spring.target = 1.0F;
        spring.omega = 7.0710678118654755;
        spring.dampingRatio = 1.0F;
        if (dampingRatio < 0.0F) {
            Errors.illegalArgument("Damping ratio must be non-negative");
        }
        spring.dampingRatio = dampingRatio;
        if (stiffness <= 0.0F) {
            Errors.illegalArgument("Spring stiffness constant must be positive.");
        }
        // omega is the square root of the stiffness, so stiffness 400 gives omega 20;
        // getDurationNanos squares it back.
        spring.omega = Math.sqrt(stiffness);
        this.spring = spring;
    }

    @Override
    public float getValue(long playTimeNanos, float start, float end, float startVelocity) {
        float finalValue = end;
        this.spring.target = finalValue;
        // solve takes milliseconds. Nanoseconds are truncated, so 1999999 ns counts as 1 ms.
        long deltaT = playTimeNanos / 1000000L;

        long position = this.spring.solve(start, startVelocity, deltaT);
        // solve packs two floats into one long: the position's bits in the high 32 and the
        // velocity's in the low 32.
        float intPosition = Float.intBitsToFloat((int) (position >> 32));

        return intPosition;
    }

    @Override
    public float getVelocity(long playTimeNanos, float start, float end, float startVelocity) {
        float finalValue = end;
        this.spring.target = finalValue;
        long deltaT = playTimeNanos / 1000000L;

        long position = this.spring.solve(start, startVelocity, deltaT);
        // Same solve call as getValue; the velocity is read from the low 32 bits.
        float intVelocity = Float.intBitsToFloat((int) (position & 0xffffffffL));

        return intVelocity;
    }

    @Override
    public long getDurationNanos(float start, float end, float startVelocity) {
        SpringState spring = this.spring;
        double omega = spring.omega;
        float stiffness = (float) (omega * omega);
        float dampingRatio = spring.dampingRatio;
        float scale = this.scale;
        // Example with the default scale: start 0 and end 100 give a displacement of -10000 units.
        float initialDisplacement = (start - end) / scale;
        float initialVelocity = startVelocity / scale;
        long durationMillis;
        // Without damping the spring never settles. 9223372036854 ms is the largest millisecond
        // count that still fits a long after multiplying by 1000000.
        if (dampingRatio == 0.0F) {
            durationMillis = 9223372036854L;
        } else {
            double stiffnessValue = stiffness;
            double damping = dampingRatio;
            double velocity = initialVelocity;
            double displacement = initialDisplacement;
            // Roots of r*r + c*r + k = 0 with c = 2 * dampingRatio * sqrt(k); a negative
            // discriminant gives complex roots, whose imaginary part is kept separately. Example:
            // k 400 and ratio 0.5 give c 20, discriminant -1200, firstRoot -10 and an imaginary
            // part of about 17.32.
            double dampingCoefficient = Math.sqrt(stiffnessValue) * (damping * 2.0);
            double discriminant = dampingCoefficient * dampingCoefficient - stiffnessValue * 4.0;
            double imaginaryPart;
            double realPart;
            if (discriminant < 0.0) {
                imaginaryPart = Math.sqrt(Math.abs(discriminant));
                realPart = 0.0;
            } else {
                realPart = Math.sqrt(discriminant);
                imaginaryPart = 0.0;
            }
            double negatedCoefficient = -dampingCoefficient;
            double firstRoot = (negatedCoefficient + realPart) * 0.5;
            double firstRootImaginary = imaginaryPart * 0.5;
            double secondRoot = (negatedCoefficient - realPart) * 0.5;
            // Already at rest on the target, so the duration is zero.
            if (displacement == 0.0 && velocity == 0.0) {
                durationMillis = 0L;
            } else {
                // Mirrors the motion so the displacement is positive, which the sign choices below
                // assume.
                if (displacement < 0.0) {
                    velocity = -velocity;
                }
                double absDisplacement = Math.abs(displacement);
                double overdampedSign = 1.0;
                double criticalSign = -1.0;
                double delta = Double.MAX_VALUE;
                double time;
                // Motion is c1*e^(r1*t) + c2*e^(r2*t) with c2 = (r1*x0 - v)/(r1 - r2) and c1 = x0
                // - c2. The starting guess is the later of the times at which each term alone
                // reaches 1.
                if (damping > 1.0) {
                    // Overdamped
                    double rootDifference = firstRoot - secondRoot;
                    double secondCoefficient = (firstRoot * absDisplacement - velocity) / rootDifference;
                    double firstCoefficient = absDisplacement - secondCoefficient;
                    time = Math.log(Math.abs(1.0 / firstCoefficient)) / firstRoot;
                    double secondTime = Math.log(Math.abs(1.0 / secondCoefficient)) / secondRoot;
                    // With the sign bit masked off, a bit pattern below that of infinity means a
                    // finite value; a non-finite guess is replaced by the other guess.
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(secondTime) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, secondTime);
                        }
                    } else {
                        time = secondTime;
                    }
                    double firstSlope = firstCoefficient * firstRoot;
                    // Time at which the derivative is zero. A positive, finite value means the
                    // curve turns around, which decides whether to solve for +1 or for an
                    // undershoot at -1.
                    double peakTime = Math.log(firstSlope / (-secondCoefficient * secondRoot)) / (secondRoot - firstRoot);
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                        if (peakTime > 0.0) {
                            double firstTerm = Math.exp(firstRoot * peakTime) * firstCoefficient;
                            // If the turning point stays above -1, the target is displacement 1
                            // and the sign becomes -1. Otherwise Newton starts from the time where
                            // the second derivative is zero.
                            if (-(Math.exp(peakTime * secondRoot) * secondCoefficient + firstTerm) < 1.0) {
                                time = secondCoefficient > 0.0 && firstCoefficient < 0.0 ? 0.0 : time;
                                overdampedSign = -1.0;
                            } else {
                                time = Math.log(-(secondCoefficient * secondRoot * secondRoot) / (firstSlope * firstRoot)) / rootDifference;
                            }
                        } else {
                            time = Math.log(-(secondCoefficient * secondRoot * secondRoot) / (firstSlope * firstRoot)) / rootDifference;
                        }
                    } else {
                        overdampedSign = -1.0;
                    }
                    double firstDerivative = Math.exp(firstRoot * time) * firstSlope;
                    double secondSlope = secondCoefficient * secondRoot;
                    // Newton's method is skipped when the starting slope is below 0.0001, since
                    // the step would be huge. Otherwise it runs until a step moves time by at most
                    // 0.001 s or 100 iterations pass.
                    if (!(Math.abs(Math.exp(secondRoot * time) * secondSlope + firstDerivative) < 0.0001)) {
                        int iteration = 0;
                        while (delta > 0.001 && iteration < 100) {
                            iteration++;
                            double firstExponent = firstRoot * time;
                            double firstValue = Math.exp(firstExponent) * firstCoefficient;
                            double secondExponent = secondRoot * time;
                            // value is the displacement plus overdampedSign, so its root is where
                            // the displacement equals -overdampedSign.
                            double value = Math.exp(secondExponent) * secondCoefficient + firstValue + overdampedSign;
                            double firstRate = Math.exp(firstExponent) * firstSlope;
                            double nextTime = time - value / (Math.exp(secondExponent) * secondSlope + firstRate);
                            delta = Math.abs(time - nextTime);
                            time = nextTime;
                        }
                    }
                } else if (!(damping < 1.0)) {
                    // Critically damped
                    double rootDisplacement = firstRoot * absDisplacement;
                    // Critical motion is (x0 + coefficient*t) * e^(r*t), with coefficient = v -
                    // r*x0.
                    double coefficient = velocity - rootDisplacement;
                    time = Math.log(Math.abs(1.0 / absDisplacement)) / firstRoot;
                    double log;
                    double logBase = log = Math.log(Math.abs(1.0 / coefficient));
                    // Six fixed-point steps of t = (logBase - ln|t|)/r approximate when
                    // coefficient*t*e^(r*t) reaches 1, giving the second starting guess.
                    int iteration = 0;
                    double secondTime;
                    while (true) {
                        secondTime = log / firstRoot;
                        if (iteration >= 6) {
                            break;
                        }
                        log = logBase - Math.log(Math.abs(secondTime));
                        iteration++;
                    }
                    if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                        if ((Double.doubleToRawLongBits(secondTime) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                            time = Math.max(time, secondTime);
                        }
                    } else {
                        time = secondTime;
                    }
                    // Time of the turning point. If the motion overshoots past -1 there, Newton
                    // starts at the inflection time -2/r - x0/coefficient and solves for -1
                    // instead of 1.
                    double peakTime = -(rootDisplacement + coefficient) / (firstRoot * coefficient);
                    double peakExponent = firstRoot * peakTime;
                    double peakTerm = Math.exp(peakExponent) * absDisplacement;
                    double peakDisplacement = Math.exp(peakExponent) * (coefficient * peakTime) + peakTerm;
                    if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                        if (peakTime > 0.0 && -peakDisplacement < 1.0) {
                            time = coefficient < 0.0 && absDisplacement > 0.0 ? 0.0 : time;
                        } else {
                            time = -(2.0 / firstRoot) - absDisplacement / coefficient;
                            criticalSign = 1.0;
                        }
                    }
                    int step = 0;
                    // Newton step with f = e^(rt)(coefficient*t + x0) + criticalSign and f' =
                    // e^(rt)(coefficient*(rt + 1) + r*x0), using the same 0.001 s and 100-step
                    // limits.
                    while (delta > 0.001 && step < 100) {
                        step++;
                        double exponent = firstRoot * time;
                        double nextTime = time - (Math.exp(exponent) * (coefficient * time + absDisplacement) + criticalSign)
                                / (Math.exp(exponent) * ((exponent + 1.0) * coefficient + rootDisplacement));
                        delta = Math.abs(time - nextTime);
                        time = nextTime;
                    }
                } else {
                    // Underdamped
                    double amplitude = (velocity - firstRoot * absDisplacement) / firstRootImaginary;
                    time = Math.log(1.0 / Math.sqrt(amplitude * amplitude + absDisplacement * absDisplacement)) / firstRoot;
                }
                // Seconds are truncated to whole milliseconds, then converted to nanoseconds on
                // return: 0.935 s gives 935000000 ns.
                durationMillis = (long) (time * 1000.0);
            }
        }
        return durationMillis * 1000000L;
    }

    @Override
    public float getVelocityAt(float f, float f1, float f2) {
        return 0.0F;
    }

}
