// Stand-in for Minecraft's LivingEntity (stubs/, see README): health and armour.
package net.minecraft.world.entity;

import java.util.UUID;

/**
 * Max health and armour are fixed here; Minecraft reads both from attributes.
 */
public class LivingEntity extends Entity {
    private final float maxHealth;
    private final int armorValue;
    private float health;

    public LivingEntity(EntityType<?> type, int id, UUID uuid, double x, double y, double z, float maxHealth, int armorValue) {
        super(type, id, uuid, x, y, z);
        this.maxHealth = maxHealth;
        this.armorValue = armorValue;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(maxHealth, health));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public int getArmorValue() {
        return armorValue;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }
}
