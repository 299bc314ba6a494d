// Stand-in for Minecraft's Entity (stubs/, see README): runtime id, UUID, type, position, removal,
// NeoForge attachments and capabilities.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class Entity extends AttachmentHolder {
    private final EntityType<?> type;
    private final int id;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private boolean removed;

    public Entity(EntityType<?> type, int id, UUID uuid, double x, double y, double z) {
        this.type = type;
        this.id = id;
        this.uuid = uuid;
        setPos(x, y, z);
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public boolean isAlive() {
        return !removed;
    }

    /**
     * Takes no removal reason, unlike Minecraft's setRemoved.
     */
    public void setRemoved() {
        removed = true;
    }

    /**
     * Always the type's description in this stub; Minecraft uses the custom name when one is set
     * and applies team formatting.
     */
    public Component getDisplayName() {
        return type.getDescription();
    }

    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    public <T, C> T getCapability(EntityCapability<T, C> capability, C context) {
        return capability.getCapability(this, context);
    }
}
