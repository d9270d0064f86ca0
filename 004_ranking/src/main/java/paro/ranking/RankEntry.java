package paro.ranking;

public final class RankEntry {
	public RankEntry(String name, int score, long timestamp, int distance, int maxHeight, String date,
			long elapsed) {
		this.name = name;
		this.score = score;
		this.timestamp = timestamp;
		this.distance = distance;
		this.maxHeight = maxHeight;
		this.elapsed = elapsed;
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
			timestamp = 0L;
			distance = 0;
			maxHeight = 0;
			elapsed = 0L;
			date = fields[fields.length - 1];
			return;
		}
		date = fields[6];
		// records before this date store these two values as decimals
		legacy = date.compareTo("2006/07/18 00:40") < 0;

		name = fields[0];
		score = Integer.parseInt(fields[1]);
		timestamp = Long.parseLong(fields[2]);
		if (legacy) {
			// Decimal values are scaled by 10 and truncated, so "12.34" becomes 123.
			distance = ((int) (Double.parseDouble(fields[3]) * 10.0D));
			maxHeight = ((int) (Double.parseDouble(fields[4]) * 10.0D));
		} else {
			distance = Integer.parseInt(fields[3]);
			maxHeight = Integer.parseInt(fields[4]);
		}
		elapsed = Long.parseLong(fields[5]);
	}

	public final String getName() {
		return name;
	}

	public final int getScore() {
		return score;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final int getDistance() {
		return distance;
	}

	public final int getMaxHeight() {
		return maxHeight;
	}

	public final String getDate() {
		return date;
	}

	public final long getElapsed() {
		return elapsed;
	}

	/**
	 * Writes only timestamp, distance, maxHeight and elapsed, tab-separated. The result cannot be
	 * read back by the line constructor, which expects name and score first.
	 */
	public final String toRecord() {
		StringBuffer record = new StringBuffer();
		record.append(timestamp);
		record.append("\t");
		record.append(distance);
		record.append("\t");
		record.append(maxHeight);
		record.append("\t");
		record.append(elapsed);
		return record.toString();
	}

	private final String name;
	private final int score;
	private final long timestamp;
	private final int distance;
	private final int maxHeight;
	private final String date;
	private final long elapsed;
}
