/*
 * Queues incoming encoded packets with their arrival time, and start launches a daemon "hp.decode"
 * thread running a DecodeTask built from this decoder. Frame counters and the decoder name are
 * volatile, so getters on other threads see the latest writes. frameTimes is shared under a lock
 * on the array itself. stop sets a flag that makes later submissions no-ops, then leaves a
 * shutdown marker in the queue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class FfmpegDecoder implements ConnectionHandle, DecoderControl {
   public final BufferPool session;
   public final DebugLogger sink;
   public final LinkedBlockingQueue frameQueue;
   public int frameCount;
   public volatile int decodedFrames;
   public volatile int renderedFrames;
   public volatile int queuedFrames;
   public volatile int bufferedFrames;
   public final float[] frameTimes;
   public volatile boolean stopped;
   public volatile String decoderName;
   public FrameListener allocator;
   public int bufferSize;

   public FfmpegDecoder(BufferPool session, DebugLogger sink) {
      this.session = session;
      this.sink = sink;
      this.frameQueue = new LinkedBlockingQueue();
      // Holds up to 120 frame times, and a zero or negative slot is treated as unrecorded by
      // getFrameTimeStats.
      this.frameTimes = new float[120];
      this.decoderName = "FFmpeg";
      this.allocator = new DefaultAllocator((byte)16);
   }

   @Override
   public void stop() {
      this.stopped = true;
      // Pending packets are discarded before the shutdown marker is offered, so the marker is not
      // queued behind stale entries.
      this.frameQueue.clear();
      this.frameQueue.offer(Message.SHUTDOWN);
   }

   @Override
   public void submit(EncodedPacket packet) {
      if (!this.stopped) {
         this.frameQueue.offer(new FrameEntry(packet, System.nanoTime()));
         // Records the queue size right after this offer.
         this.queuedFrames = this.frameQueue.size();
      }
   }

   @Override
   public int getBufferedFrames() {
      return this.bufferedFrames;
   }

   @Override
   public int getDecodedFrames() {
      return this.decodedFrames;
   }

   @Override
   public String getDecoderName() {
      return this.decoderName;
   }

   @Override
   public int getRenderedFrames() {
      return this.renderedFrames;
   }

   // Returns the middle value and the value at 95% of the recorded positive frame times
   @Override
   public m51 getFrameTimeStats() {
      Float zero = 0.0F;
      List values;
      // Positive times are collected under the same lock that guards the array, so a consistent
      // snapshot is taken.
      synchronized (this.frameTimes) {
         ArrayList positive = new ArrayList();

         for(float element : this.frameTimes) {
            if (element > 0.0F) {
               positive.add(element);
            }
         }

         values = dm.J0(positive);
      }

      if (values.isEmpty()) {
         // With no positive times recorded, both statistics are zero.
         return new m51(zero, zero);
      } else {
         Object middle = values.get(values.size() / 2);
         // With 10 values, the middle index is 5 and the 95% index is 10*95/100 = 9. With 1 value,
         // both indices are 0.
         int highIndex = values.size() * 95 / 100;
         int lastIndex = values.size() - 1;
         if (highIndex > lastIndex) {
            highIndex = lastIndex;
         }

         Object high = values.get(highIndex);
         return new m51(middle, high);
      }
   }

   @Override
   public int getQueuedFrames() {
      return this.queuedFrames;
   }

   @Override
   public void start(FrameSpec frameSpec, FrameMeta frameMeta, ConfigSink configSink) {
      // The buffer size comes from the session, using the frame's width, height and format.
      this.bufferSize = this.session.computeSize(frameSpec.width, frameSpec.height, frameSpec.format);
      // The config sink replaces the default allocator set in the constructor.
      this.allocator = configSink;
      // Caps the thread count at four. Because availableProcessors is at least 1, the value ranges
      // from 1 to 4.
      int threadCount = Math.min(4, Runtime.getRuntime().availableProcessors());
      Thread thread = new Thread(new DecodeTask(this, frameMeta, threadCount), "hp.decode");
      // As a daemon, the decode thread does not keep the JVM alive.
      thread.setDaemon(true);
      thread.start();
   }
}
