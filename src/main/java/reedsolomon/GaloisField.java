/*
 * Arithmetic over a finite field of the given size, built on exponent and log tables so that
 * multiplying becomes adding indexes. The constructor fills both tables from the primitive
 * polynomial, and multiply and GenericGFPoly read them.
 */
package reedsolomon;

public final class GaloisField {
	public static final GaloisField UNIMATRIX;

	static {
		new GaloisField(0x1069, 4096, 1);
		new GaloisField(0x409, 1024, 1);
		new GaloisField(0x43, 64, 1);
		new GaloisField(0x13, 16, 1);
		UNIMATRIX = new GaloisField(0x11d, 256, 0);
		new GaloisField(0x12D, 256, 1);
	}

	public final int primitivePoly;
	   public final int size;
	   public final int generatorBase;
	   public final int[] expTable;
	   public final int[] logTable;
	   public final GenericGFPoly zeroPoly;

	   public GaloisField(int primitivePoly, int size, int generatorBase) {
	      super();
	      this.primitivePoly = primitivePoly;
	      this.size = size;
	      this.generatorBase = generatorBase;
	      this.expTable = new int[size];
	      this.logTable = new int[size];
	      int x = 1;

	      // Build the exponent table, reducing by the primitive polynomial
	      int log;
	      for(log = 0; log < size; ++log) {
	         this.expTable[log] = x;
	         x <<= 1;
	         // When doubling reaches the field size, XOR with the primitive polynomial and mask
	         // back into range; e.g. size 16 with 0x13: 8 doubles to 16, 16^0x13 is 3, so
	         // expTable[4] is 3.
	         if (x >= size) {
	            x ^= primitivePoly;
	            x &= size - 1;
	         }
	      }

	      // Only exponents 0 to size-2 are recorded. logTable[0] stays 0 and is never read by
	      // multiply, which handles zero separately.
	      for(log = 0; log < size - 1; ++log) {
	         this.logTable[this.expTable[log]] = log;
	      }

	      this.zeroPoly = new GenericGFPoly(this, new int[]{0});
	   }

	   public final int multiply(int a, int b) {
	      // A zero operand gives zero; otherwise the logs are added modulo size-1. For example,
	      // multiply(2, 2) has both logs equal to 1, so the result is expTable[2] = 4.
	      return a != 0 && b != 0 ? this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)] : 0;
	   }

	   @Override
	   public final String toString() {
	      return "GF(0x" + Integer.toHexString(this.primitivePoly) + ',' + this.size + ')';
	   }

}
