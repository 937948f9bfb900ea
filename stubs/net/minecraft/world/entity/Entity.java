// Stand-in for Minecraft's Entity: position, movement, synced data, ticking and removal, done plainly.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED }

    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid;
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private RemovalReason removalReason;
    public int f_19797_;
    public float f_19789_;
    public double f_19854_, f_19855_, f_19856_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public SynchedEntityData m_20088_() { return f_19804_; }

    public void m_8119_() {
        // The old position and tick count are updated inside tick here, unlike Minecraft, where
        // the level does it before calling tick, so an override that skips super loses both.
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19797_++;
        m_6075_();
    }

    /** baseTick: nothing to do for a plain entity. */
    public void m_6075_() { }

    public void m_6478_(Vec3 delta) {
        // move: plain motion that stops on the top of the ground below.
        Vec3 next = position.m_82549_(delta);
        int ground = level.groundBelow(next);
        onGround = delta.f_82480_ <= 0 && next.f_82480_ <= ground;
        if (onGround) {
            next = new Vec3(next.f_82479_, ground, next.f_82481_);
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
            // A pressure plate under the feet is pressed unless the entity ignores block triggers.
            BlockPos below = BlockPos.m_274561_(next.f_82479_, ground - 1, next.f_82481_);
            if (!m_6090_() && level.m_8055_(below).m_60713_(Blocks.STONE_PRESSURE_PLATE)) {
                level.blockTriggers.add(new Level.BlockTrigger(this));
            }
        }
        position = next;
        m_7840_(delta.f_82480_, onGround, level.m_8055_(BlockPos.m_274561_(next.f_82479_, ground - 1, next.f_82481_)), m_20183_());
    }

    /** checkFallDamage: falling adds up; landing hurts and resets. */
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (f_19789_ > 0) {
                m_142535_(f_19789_, 1.0f, new DamageSource(null));
            }
            f_19789_ = 0;
        } else if (y < 0) {
            f_19789_ -= (float) y;
        }
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double m_20227_(double scale) { return m_20186_() + m_20206_() * scale; }
    public double m_20188_() { return m_20186_() + m_20192_(); }
    public float m_20192_() { return m_20206_() * 0.85f; }
    /**
     * The partial tick is ignored here, unlike Minecraft, which interpolates between the old and
     * current position.
     */
    public Vec3 m_20299_(float partialTick) { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + m_20206_(), m_20189_() + w);
    }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 delta) { deltaMovement = delta; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /**
     * The partial tick is ignored here, unlike Minecraft, which interpolates the rotation for
     * partial ticks.
     */
    public Vec3 m_20252_(float partialTick) { return Vec3.m_82498_(xRot, yRot); }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.m_90377_(this);
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        m_146926_(Mth.m_14177_((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI)));
        m_146922_(Mth.m_14177_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f));
    }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Only the block at the feet is tested here, unlike Minecraft, which returns a water-contact
     * flag updated from fluid heights each tick.
     */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(net.minecraft.world.level.block.Blocks.f_49990_); }
    public boolean m_6090_() { return false; }
    public boolean m_6094_() { return false; }
    /**
     * Always false here, unlike Minecraft, where it reads the entity's synced silent flag.
     */
    public boolean m_20067_() { return false; }

    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public double m_20280_(Entity other) { return m_20238_(other.m_20182_()); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public static double m_20150_() { return 1.0; }

    public boolean m_6783_(double distSqr) {
        double size = m_20191_().m_82309_() * 64.0 * m_20150_();
        return distSqr < size * size;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!m_20067_()) {
            // Volume and pitch are dropped here, unlike Minecraft, which passes them with the
            // position and sound source to the level.
            level.playSound(this, sound);
        }
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** push(Entity): two overlapping entities move apart, each only if pushable. */
    public void m_7334_(Entity other) {
        double dx = other.m_20185_() - m_20185_();
        double dz = other.m_20189_() - m_20189_();
        double d = Math.sqrt(Math.max(Math.abs(dx), Math.abs(dz)));
        if (d >= 0.1) {
            double f = Math.min(1.0, 1.0 / d) * 0.05 / d;
            if (m_6094_()) {
                m_5997_(-dx * f, 0, -dz * f);
            }
            if (other.m_6094_()) {
                other.m_5997_(dx * f, 0, dz * f);
            }
        }
    }

    public void m_5997_(double x, double y, double z) { m_20256_(m_20184_().m_82520_(x, y, z)); }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemEntity m_19998_(ItemLike item) {
        // No pickup delay is set and the client also spawns the drop here, unlike Minecraft, which
        // sets a default pickup delay and returns null on the client.
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), new ItemStack(item));
        level.m_7967_(drop);
        return drop;
    }

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    /** handleEntityEvent: the client side of broadcastEntityEvent. */
    public void m_7822_(byte event) { }
}
