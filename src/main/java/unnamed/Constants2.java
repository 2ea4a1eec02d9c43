/*
 * Shares one ValueFactory built with kind 2 and creates a PolicyFactory at class load.
 */
package unnamed;

public abstract class Constants2 {

		/**
		 * Built once when the class loads and shared by every caller.
		 */
		public static final ValueFactory INSTANCE_FACTORY = new ValueFactory((byte) 2);

		static {
			new PolicyFactory();
		}

}
