// Stand-in for the Heroes plug-in's API, not the real one: only what HeroesHook and the stand-in server call.
package com.herocraftonline.heroes.characters.classes;

public class HeroClass {
	public enum ExperienceType { KILLING, MINING }
}
