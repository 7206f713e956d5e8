/*
 * Polynomial with coefficients in a GaloisField, stored from the highest degree down, so
 * coefficients[0] is the leading term. The constructor strips leading zeros, which makes the zero
 * polynomial the only one whose first coefficient is 0. addOrSubtract relies on that, and toString
 * prints terms through the field's log table.
 */
package reedsolomon;

public final class GenericGFPoly {
	public final GaloisField field;

	   public final int[] coefficients;

	   public GenericGFPoly(GaloisField field, int[] coefficients) {
	      super();
	      // An empty array is rejected; at least one coefficient is required.
	      if (coefficients.length == 0) {
	         throw new IllegalArgumentException();
	      } else {
	         this.field = field;
	         int coefficientsLength = coefficients.length;
	         // Strip leading zero coefficients
	         if (coefficientsLength > 1 && coefficients[0] == 0) {
	            int firstNonZero;
	            for(firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
	            }

	            if (firstNonZero == coefficientsLength) {
	               this.coefficients = new int[]{0};
	            } else {
	               this.coefficients = new int[coefficientsLength - firstNonZero];
	               System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
	            }
	         } else {
	            this.coefficients = coefficients;
	         }

	      }
	   }

	   public final int getDegree() {
	      return this.coefficients.length - 1;
	   }

	   public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
	      // GaloisField does not override equals, so both polynomials must share the same field
	      // instance.
	      if (!this.field.equals(other.field)) {
	         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
	      } else if (this.coefficients[0] == 0) {
	         return other;
	      } else if (other.coefficients[0] == 0) {
	         return this;
	      } else {
	         int[] smallerCoefficients = this.coefficients;
	         int[] largerCoefficients = other.coefficients;
	         if (smallerCoefficients.length > largerCoefficients.length) {
	            int[] temp = smallerCoefficients;
	            smallerCoefficients = largerCoefficients;
	            largerCoefficients = temp;
	         }

	         int[] sumDiff = new int[largerCoefficients.length];
	         int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
	         System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

	         // Addition and subtraction are both bitwise XOR here, with terms aligned at the low
	         // end; e.g. {1, 2} plus {3, 4, 5} gives {3, 4^1, 5^2} = {3, 5, 7}.
	         for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
	            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
	         }

	         // The result goes back through the constructor so that leading terms which cancel to
	         // zero are stripped.
	         return new GenericGFPoly(this.field, sumDiff);
	      }
	   }

	   @Override
	   public final String toString() {
	      StringBuilder result = new StringBuilder(8 * this.getDegree());

	      for(int degree = this.getDegree(); degree >= 0; --degree) {
	         // Index length-1-d holds the coefficient of degree d, since storage runs from the
	         // highest degree down.
	         int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
	         if (coefficient != 0) {
	            // Values built from the field tables are never negative, so this branch only runs
	            // for negative numbers placed in the array directly.
	            if (coefficient < 0) {
	               result.append(" - ");
	               coefficient = -coefficient;
	            } else if (result.length() > 0) {
	               result.append(" + ");
	            }

	            // A coefficient of 1 is left out before x but printed for the constant term; e.g.
	            // {1, 2} prints as "x + a", since logTable[2] is 1 in these fields.
	            if (degree == 0 || coefficient != 1) {
	               if (coefficient == 0) {
	                  throw new IllegalArgumentException();
	               }
	               // Coefficients print as powers of the generator a, found through the field's
	               // log table.
	               int alphaPower = this.field.logTable[coefficient];
	               if (alphaPower == 0) {
	                  result.append('1');
	               } else if (alphaPower == 1) {
	                  result.append('a');
	               } else {
	                  result.append("a^");
	                  result.append(alphaPower);
	               }
	            }

	            if (degree != 0) {
	               if (degree == 1) {
	                  result.append('x');
	               } else {
	                  result.append("x^");
	                  result.append(degree);
	               }
	            }
	         }
	      }

	      return result.toString();
	   }

}
