// Stand-in for the Heroes plug-in's API, not the real one: only what HeroesHook and the stand-in server call.
package com.herocraftonline.heroes.api.events;

import org.bukkit.event.Event;

import com.herocraftonline.heroes.characters.classes.HeroClass.ExperienceType;

public class ExperienceChangeEvent extends Event {
	private final ExperienceType source;
	private boolean cancelled;

	public ExperienceChangeEvent(ExperienceType source) {
		this.source = source;
	}

	public ExperienceType getSource() {
		return source;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
