package org.zentavel.puzzle.enums;

/**
 * How finely a puzzle is cut. toString gives the name that getEnumFromString reads back.
 */
public enum Difficulty {
	EASY("easy"), MEDIUM("medium"), HARD("hard");

	private final String name;

	private Difficulty(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * The difficulty whose toString is s, or null if none.
	 */
	public static Difficulty getEnumFromString(String s) {
		for (Difficulty d : values())
			if (d.name.equals(s))
				return d;
		return null;
	}
}
