package paro.ranking;

public final class RankEntry {
	public RankEntry(String name, int score, long kickDelay, int power, int angle, String date,
			long seed) {
		this.name = name;
		this.score = score;
		this.kickDelay = kickDelay;
		this.power = power;
		this.angle = angle;
		this.seed = seed;
		this.date = date;
	}

	/** Parses a tab-separated record; short records only carry name, score and date. */
	public RankEntry(String line) {
		boolean legacy = false;

		String[] fields = line.split("\t");
		// In short records the date is always the last field. A one-field record throws on
		// fields[1].
		if (fields.length < 7) {
			name = fields[0];
			score = Integer.parseInt(fields[1]);
			kickDelay = 0L;
			power = 0;
			angle = 0;
			seed = 0L;
			date = fields[fields.length - 1];
			return;
		}
		date = fields[6];
		// records before this date store these two values as decimals
		legacy = date.compareTo("2006/07/18 00:40") < 0;

		name = fields[0];
		score = Integer.parseInt(fields[1]);
		kickDelay = Long.parseLong(fields[2]);
		if (legacy) {
			// Decimal values are scaled by 10 and truncated, so "12.34" becomes 123.
			power = ((int) (Double.parseDouble(fields[3]) * 10.0D));
			angle = ((int) (Double.parseDouble(fields[4]) * 10.0D));
		} else {
			power = Integer.parseInt(fields[3]);
			angle = Integer.parseInt(fields[4]);
		}
		seed = Long.parseLong(fields[5]);
	}

	public final String getName() {
		return name;
	}

	public final int getScore() {
		return score;
	}

	public final long getKickDelay() {
		return kickDelay;
	}

	public final int getPower() {
		return power;
	}

	public final int getAngle() {
		return angle;
	}

	public final String getDate() {
		return date;
	}

	public final long getSeed() {
		return seed;
	}

	/**
	 * Writes only kickDelay, power, angle and seed, tab-separated. The result cannot be
	 * read back by the line constructor, which expects name and score first.
	 */
	public final String toRecord() {
		StringBuffer record = new StringBuffer();
		record.append(kickDelay);
		record.append("\t");
		record.append(power);
		record.append("\t");
		record.append(angle);
		record.append("\t");
		record.append(seed);
		return record.toString();
	}

	private final String name;
	private final int score;
	private final long kickDelay;
	private final int power;
	private final int angle;
	private final String date;
	private final long seed;
}
