// Stand-in for Forge's EventPriority: listener order on a bus (only the priority the mod uses).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
