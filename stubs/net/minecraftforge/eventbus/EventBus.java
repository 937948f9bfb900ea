// Stand-in for Forge's EventBus: calls every listener whose event class matches, in priority order.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Listener<T extends Event>(EventPriority priority, Class<T> type, Consumer<T> consumer) {
        void accept(Event event) {
            if (type.isInstance(event)) {
                consumer.accept(type.cast(event));
            }
        }
    }

    private final List<Listener<?>> listeners = new ArrayList<>();

    /**
     * receiveCancelled is ignored here, since post never cancels anything; Forge's bus uses it to
     * decide whether a listener sees cancelled events.
     */
    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener<>(priority, eventType, consumer));
        listeners.sort(Comparator.comparing(Listener::priority)); // stable: same priority keeps adding order
    }

    @Override
    public boolean post(Event event) {
        for (Listener<?> listener : List.copyOf(listeners)) {
            listener.accept(event);
        }
        return false; // nothing is cancelable here
    }
}
