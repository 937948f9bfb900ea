// Stand-in for Minecraft's LivingEntity: health, hurt and death, effects, hands, sleep and the plain movement step.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private float health;
    private boolean dead;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    public int f_20919_;
    public float f_20883_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        this.health = m_21233_();
    }

    @Override
    protected void m_8097_() { }

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public double m_21133_(Attribute attribute) { return attributes.m_22245_(attribute); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float m_21223_() { return health; }
    /**
     * Health is a plain field here, unlike Minecraft, where it is synced entity data, so a client
     * copy does not receive it.
     */
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public RandomSource m_217043_() { return f_19796_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The game stops, on the server, a sleeper whose sleeping position holds no bed; the stand-in has no beds, so it stops every sleeper.
        if (!m_9236_().f_46443_ && m_5803_()) {
            m_5796_();
        }
        m_8107_();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_21224_()) {
            m_6153_();
        }
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) {
            lastHurtByMob = null;
        }
        effects.values().removeIf(effect -> !effect.m_19552_(this, () -> { }));
    }

    /** aiStep: the server runs the AI, then everyone moves. */
    public void m_8107_() {
        if (!m_21224_() && !m_9236_().f_46443_) {
            m_6140_();
        }
        m_7023_(Vec3.f_82478_);
        if (!m_9236_().f_46443_) {
            m_6138_();
        }
    }

    protected void m_6140_() { }

    /** travel: plain falling for entities with gravity, then the move. */
    public void m_7023_(Vec3 input) {
        Vec3 delta = m_20184_();
        if (!m_20068_() && !m_20096_()) {
            delta = delta.m_82520_(0, -0.08, 0);
        }
        m_20256_(delta);
        m_6478_(delta);
        // A fixed horizontal factor of 0.6 here, unlike Minecraft, where it comes from the
        // friction of the block below on the ground and is 0.91 in the air.
        m_20256_(m_20068_() ? m_20184_().m_82490_(0.91) : new Vec3(m_20184_().f_82479_ * 0.6, m_20184_().f_82480_ * 0.98, m_20184_().f_82481_ * 0.6));
    }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0; }
    public boolean m_21224_() { return health <= 0; }
    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(@Nullable LivingEntity attacker) {
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = f_19797_;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No invulnerability window or armor here, unlike Minecraft, where a hit soon after the
        // last counts only if stronger.
        if (m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        if (m_5803_()) {
            m_5796_();
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
        }
        SoundEvent hurtSound = m_7975_(source);
        m_21153_(health - amount);
        if (m_21224_()) {
            m_6667_(source);
        } else if (hurtSound != null) {
            m_5496_(hurtSound, 1.0f, 1.0f);
        }
        return true;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0f) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    /** die: the body stays for tickDeath. */
    public void m_6667_(DamageSource source) {
        // Drops no loot or experience here, unlike Minecraft's die.
        if (!dead) {
            dead = true;
            SoundEvent deathSound = m_5592_();
            if (deathSound != null) {
                m_5496_(deathSound, 1.0f, 1.0f);
            }
        }
    }

    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6074_() { m_6469_(new DamageSource(null), Float.MAX_VALUE); }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable
    protected SoundEvent m_5592_() { return null; }

    public final boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        // An existing effect of the kind is always replaced here, unlike Minecraft, which keeps a
        // stronger or longer one and returns false when nothing changes.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }

    // The stand-in has no beds, so no one lies in one: isSleeping is false unless a creature keeps its own sleep.
    public boolean m_5803_() { return false; }
    public void m_5796_() { }

    @Override
    public boolean m_6094_() { return m_6084_(); }

    /** pushEntities: pushes the pushable entities it touches. */
    protected void m_6138_() {
        for (Entity entity : m_9236_().m_6443_(Entity.class, m_20191_(), e -> e != this && e.m_6094_())) {
            m_7324_(entity);
        }
    }

    protected void m_7324_(Entity entity) { entity.m_7334_(this); }

    @Override
    public void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            health = tag.m_128457_("Health");
        }
    }
}
