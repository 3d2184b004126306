/*
 * Listens for Heroes experience changes and cancels those whose source is killing.
 */
package me.Solnovan.MobDifficulty;

import com.herocraftonline.heroes.api.events.ExperienceChangeEvent;
import com.herocraftonline.heroes.characters.classes.HeroClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class HeroesHook implements Listener {

    MobDifficulty main;

    public HeroesHook(MobDifficulty main) {
        this.main = main;
    }

    @EventHandler
    private void onHeroesExp(ExperienceChangeEvent e) {
        // Only KILLING is cancelled; every other experience source passes through unchanged.
        if (e.getSource() == HeroClass.ExperienceType.KILLING) {
            e.setCancelled(true);
        }
    }
}
