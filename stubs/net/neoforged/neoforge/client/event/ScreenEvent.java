// Stand-in for NeoForge's ScreenEvent (stubs/, see README): a key pressed while a screen is open,
// posted before the screen gets it.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.input.KeyEvent;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    public abstract static class KeyPressed extends ScreenEvent {
        private final KeyEvent keyEvent;

        protected KeyPressed(KeyEvent keyEvent) {
            this.keyEvent = keyEvent;
        }

        public KeyEvent getKeyEvent() {
            return keyEvent;
        }

        public static class Pre extends KeyPressed implements ICancellableEvent {
            public Pre(KeyEvent keyEvent) {
                super(keyEvent);
            }
        }
    }
}
