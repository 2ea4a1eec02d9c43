/*
 * Paints with a fixed Shader, caching it in a holder tied to the last draw size. It changes the
 * Paint2 only where its color, shader or alpha differ from what the brush needs.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;

public final class ShaderBrush extends Brush {
   public final byte kind;
   public final Shader shader;
   public long lastSize;
   public ShaderHolder shaderHolder;

   public ShaderBrush(Shader shader, byte kind) {
      this.kind = kind;
      this.shader = shader;
      // packed unspecified size
      this.lastSize = 9205357640488583168L;
   }

   @Override
   public void applyTo(float alpha, long size, Paint2 paint) {
      Paint nativePaint = paint.nativePaint;
      ShaderHolder current = this.shaderHolder;
      ShaderHolder holder;
      // The cached holder is reused only for an equal size. An unspecified size drops the cache,
      // so the paint ends up with no shader.
      if(null != current && SizeOps.equal(this.lastSize, size)) {
         holder = current;
      } else if(SizeOps.isUnspecified(size)) {
         this.shaderHolder = null;
         this.lastSize = 9205357640488583168L;
         holder = null;
      } else {
         if(current == null) {
            ShaderHolder created = new ShaderHolder();
            this.shaderHolder = created;
            holder = created;
         } else {
            holder = current;
         }

         // createShader returns the same stored shader every time, so a new size refreshes the
         // holder but not the shader object.
         holder.shader = this.createShader();
         this.shaderHolder = holder;
         this.lastSize = size;
      }

      long currentColor = PaintColorReader.INSTANCE.colorOf(nativePaint);
      long defaultColor = Defaults3.defaultColor;
      if(!ColorOps.equal(currentColor, defaultColor)) {
         paint.setColor(defaultColor);
      }

      if(!SharedUtils.areEqual(paint.shader, holder != null?(Shader)holder.shader:null)) {
         Shader newShader;
         if(holder != null) {
            newShader = (Shader)holder.shader;
         } else {
            newShader = null;
         }

         paint.setShader(newShader);
      }

      // The comparison is exact: alpha 1.0 with paint alpha 255 skips the call, but 0.5 never
      // equals any k/255, so it is always set.
      if((float)nativePaint.getAlpha() / 255.0F == alpha) {
         return;
      }
      paint.setAlpha(alpha);
   }

   public final Shader createShader() {
      switch(this.kind) {
      case 0:
         return this.shader;
      default:
         // Any kind other than 0 requires the shader to be a SweepGradient, or this cast throws
         // ClassCastException.
         return (SweepGradient)this.shader;
      }
   }
}
