// Stand-in for the Minecraft server's plug-in API (Bukkit), not the real one: only what MobDifficulty and the stand-in server call.
// The stand-in server keeps its handlers in PluginManager; this type only lets events declare a list.
package org.bukkit.event;

public class HandlerList {
}
