/*
 * Wraps an int session value, either passed in or derived from a random UUID, and bases equality
 * and hashing on that value alone, so equal values match as map keys.
 */
package app.edition;

import java.util.UUID;

public class SessionId
{
	public SessionId()
	{
		value = generateValue();
	}

	public SessionId(int value)
	{
		this.value = value;
	}

	public static int generateValue()
	{
		UUID uid = UUID.randomUUID();
		// only the low 16 bits of the least significant half are masked before the XOR
		int val = (int)(uid.getMostSignificantBits() ^ uid.getLeastSignificantBits() & 0xFFFF);
		// Negation turns negative results positive, except Integer.MIN_VALUE, which negates to
		// itself and stays negative.
		return val < 0 ? -val : val;
	}

	public int getValue() { return value; }

	@Override
	public boolean equals(Object other)
	{
		if(other == this) {
			return true;
		}

		if(!(other instanceof SessionId)) {
			return false;
		}

		SessionId edSessionId = (SessionId)other;
		return !(edSessionId.value != value);
	}

	@Override
	public int hashCode()
	{
		return value;
	}

	public int value;
}
