// Stand-in for Minecraft's Particle: a client particle with position, speed, age, lifetime and a plain tick and move.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_; // level
    protected double f_107209_; // xo
    protected double f_107210_; // yo
    protected double f_107211_; // zo
    protected double f_107212_; // x
    protected double f_107213_; // y
    protected double f_107214_; // z
    protected double f_107215_; // xd
    protected double f_107216_; // yd
    protected double f_107217_; // zd
    protected boolean f_107218_; // onGround
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean f_107220_; // removed
    protected final RandomSource f_107223_ = RandomSource.m_216327_(); // random
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float f_107226_; // gravity
    protected float f_107227_ = 1.0F; // rCol
    protected float f_107228_ = 1.0F; // gCol
    protected float f_107229_ = 1.0F; // bCol
    protected float f_107230_ = 1.0F; // alpha
    protected float f_107231_; // roll
    protected float f_107204_; // oRoll
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107225_ = (int) (4.0F / (this.f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    // tick
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        } else {
            this.f_107216_ -= 0.04D * this.f_107226_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107215_ *= this.f_172258_;
            this.f_107216_ *= this.f_172258_;
            this.f_107217_ *= this.f_172258_;
            if (this.f_107218_) {
                this.f_107215_ *= 0.7F;
                this.f_107217_ *= 0.7F;
            }
        }
    }

    // move: with physics, a fall stops on top of the first non-air block between the old and new height,
    // and a particle whose fall was cut short moves no further
    public void m_6257_(double dx, double dy, double dz) {
        if (this.f_107218_) {
            return;
        }
        double wantedDy = dy;
        if (this.f_107219_ && dy < 0.0D) {
            for (int y = (int) Math.floor(this.f_107213_) - 1; dy == wantedDy && y >= Math.floor(this.f_107213_ + wantedDy); y--) {
                if (!this.f_107208_.m_8055_(BlockPos.m_274561_(this.f_107212_ + dx, y, this.f_107214_ + dz)).m_60795_()) {
                    dy = y + 1.0D - this.f_107213_;
                }
            }
        }
        this.f_107212_ += dx;
        this.f_107213_ += dy;
        this.f_107214_ += dz;
        this.f_107218_ = dy != wantedDy;
    }

    // getLightColor: packed block and sky light at the particle's block
    protected int m_6355_(float partialTicks) {
        return this.f_107208_.getLightColor(BlockPos.m_274561_(this.f_107212_, this.f_107213_, this.f_107214_));
    }

    // getRenderType
    public abstract ParticleRenderType m_7556_();

    // remove
    public void m_107274_() {
        this.f_107220_ = true;
    }

    // isAlive
    public boolean m_107276_() {
        return !this.f_107220_;
    }

    // Stand-in helpers so a host (tests, the example) can read the state.
    public double getX() {
        return this.f_107212_;
    }

    public double getY() {
        return this.f_107213_;
    }

    public double getZ() {
        return this.f_107214_;
    }

    public int getAge() {
        return this.f_107224_;
    }

    public int getLifetime() {
        return this.f_107225_;
    }

    public float getAlpha() {
        return this.f_107230_;
    }

    public float getRoll() {
        return this.f_107231_;
    }
}
