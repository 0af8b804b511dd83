// Stand-in for Floodgate's API: a Bedrock player's UUID begins with 64 zero bits.
package org.geysermc.floodgate.api;

import java.util.UUID;

public class FloodgateApi {
	public static FloodgateApi getInstance() { return new FloodgateApi(); }

	public boolean isFloodgatePlayer(UUID id) { return id.getMostSignificantBits() == 0; }
}
