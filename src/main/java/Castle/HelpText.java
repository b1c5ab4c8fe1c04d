/*
 * Holds the help messages shown on the help text screen. Each string uses \r as its line break.
 * The menu shows index 1, which lists slide gestures, when the device supports a pointer, and
 * index 0, which lists key controls, otherwise.
 */
package Castle;

public final class HelpText
{
	/**
	 * The menu passes the chosen entry to the game's text panel.
	 */
	public static final String [] texts =
								{
									"Help the player to collect all the rings and drop them in the secret tunnel only then the player can enter the next level. In some levels the player have to collect the key to unlock the door. Beware the enemies as they can kill you. Kill the enemies by dropping stone or bomb on them. The enemy on dying creates a blast. Drop bomb to blast your way out.\rPlayer Controls:    \rMove up    : Key Up/2     \rMove left   : Key Left/4 \t \rMove right : Key Right/6    \rMove down : Key Down/8 ",
									"Help the player to collect all the rings and drop them in the secret tunnel only then the player can enter the next level. In some levels the player have to collect the key to unlock the door. Beware the enemies as they can kill you. Kill the enemies by dropping stone or bomb on them. The enemy on dying creates a blast. Drop bomb to blast your way out.\rPlayer Controls:    \rSlide right to move player in right direction.\rSlide left to move player in left direction.\rSlide up to move player in up direction.\rSlide down to move player in down direction. ",
								};
}
