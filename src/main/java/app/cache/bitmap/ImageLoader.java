/*
 * Downloads images with OkHttp, stores them as files in an app-private directory, and hands
 * decoded bitmaps to callbacks on the main thread. load first checks pathCache (key to file path).
 * If a request for the key is already running, the new callback joins the set in handlers.
 * Otherwise it registers a new set and enqueues the request. On response the bytes are
 * bounds-decoded to pick a sample size, then either decoded scaled and re-encoded through
 * compress, or written raw through writeFile, with Glide as a last decoder. notifyBitmap and
 * notifyError call every waiting callback on the main thread and then remove the key from
 * handlers, so a later load for that key either reads the file or starts a new request.
 */
package app.cache.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.security.crypto.asset.HashUtil;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.MainHandler;
import app.text.strings.StringDecoder;
import app.text.strings.TextDecoder;
import app.util.singleton.Singleton;
import app.util.task.BackgroundTask;
import app.util.task.TaskExecutor;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The instance comes from the Singleton base through getInstance at the end of the class.
 */
public class ImageLoader extends Singleton {

	/**
	 * 80 KiB (81920 bytes) is the target size for re-encoded output and the block size for the
	 * size estimate in onResponse.
	 */
	private static final long MAX_REQUEST_IMAGE = 1024 * 80;
	/**
	 * The cache keeps at most 500 key-to-path entries, because LruCache counts entries when sizeOf
	 * is not overridden.
	 */
	private static final int DISK_LRU_SIZE = 500;

	/**
	 * The result of a load. The views implement it under other names; each name hands on to the next, so that an
	 * implementation of any one of the pairs receives the result.
	 */
	public interface Callback {
		/**
		 * The loader itself calls only onBitmap and onError, so an implementation that overrides
		 * onBitmap stops the chain before the later names.
		 */
		default void onBitmap(String key, Bitmap bitmap) {
			onSuccess(key, bitmap);
		}

		default void onError(String key, String error) {
			onFailure(key, error);
		}

		default void onSuccess(String key, Bitmap bitmap) {
			onImageLoaded(key, bitmap);
		}

		default void onFailure(String key, String error) {
			onImageFailed(key, error);
		}

		default void onImageLoaded(String key, Bitmap bitmap) {
		}

		default void onImageFailed(String key, String error) {
		}
	}

	/** The callback under the name the banner views use. */
	public interface Listener extends Callback {
	}

	/** The callback under the name the splash view uses. */
	public interface ImageLoadCallback extends Callback {
	}

	/**
	 * A key is present while its download is outstanding. Its HashSet holds every callback waiting
	 * on that download and is emptied and removed once the result is delivered.
	 */
	public ConcurrentHashMap<String, Set<Callback>> handlers;
	/**
	 * Maps the original key, not the encoded request URL, to the absolute path of the written
	 * file. Only writeFile adds entries.
	 */
	public LruCache<String, String> pathCache;
	/**
	 * One client serves every request made by load.
	 */
	public OkHttpClient httpClient;

	@Deprecated
	public ImageLoader() {
		this.httpClient = new OkHttpClient();
		this.pathCache = new LruCache<>(ImageLoader.DISK_LRU_SIZE);
		this.handlers = new ConcurrentHashMap<>();

		new LruCache<>(ImageLoader.DISK_LRU_SIZE);
	}

	public final void removeHandler(String key) {
		this.handlers.remove(key);
	}

	/**
	 * A stale entry whose file is gone or no longer decodes gives false, so load downloads the
	 * image again. The whole file is decoded just for this check.
	 */
	public final boolean isCached(String key) {
		return pathCache.get(key) != null && BitmapFactory.decodeFile(pathCache.get(key)) != null;
	}

	/**
	 * When the directory exists but pathCache is empty, as in a fresh instance, every file in it
	 * is deleted, because no cache entry points to them. listFiles returns null on an I/O error,
	 * which is treated like an empty directory.
	 */
	public final void ensureDir(File def) {
		if (!def.exists()) {
			def.mkdirs();
		} else {
			if (pathCache.size() == 0) {
				File[] files = def.listFiles();
				if (files == null || files.length <= 0) {
					return;
				}
				for (File file : files) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Re-encodes bmp toward MAX_REQUEST_IMAGE, writes the bytes under key through writeFile, and
	 * returns the bitmap it encoded, which is a downsampled replacement in the alpha branch.
	 */
	public final Bitmap compress(Context context, int options, String key, Bitmap bmp) {
		try {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Bitmaps without alpha go to JPEG, where quality can be lowered step by step.
			if (!bmp.hasAlpha()) {
				LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 2));
				// encodes once at quality 90, then lowers the quality in steps of 5 while the result is too big
				for (; baos.toByteArray().length > MAX_REQUEST_IMAGE && options > 5 || options == 90; options -= 5) {
					baos.reset();
					bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
				}
			} else {
				LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 213), TextDecoder.decode(new byte[]{}, 106));

				Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
				bmp.compress(compressFormat, options, baos);
				// too big: downsample once as RGB_565 and encode again
				if (baos.toByteArray().length > MAX_REQUEST_IMAGE) {
					String tag = StringDecoder.decode(new byte[]{}, 26);
					LogUtils.logWarn(tag, TextDecoder.decode(new byte[]{}, 98) + formatBytes(baos.toByteArray().length));
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
					// With 65536 pixels as the limit, a 1024×768 image gives sqrt(786432 / 65536)
					// = 3.46, which rounds to 4, so it is decoded at 256×192.
					opts.inSampleSize = computeSampleSize(opts, -1, 1024 * 64);
					opts.inJustDecodeBounds = false;
					// RGB_565 has no alpha channel, so the re-encoded PNG loses transparency.
					opts.inPreferredConfig = Bitmap.Config.RGB_565;
					bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, opts);
					baos.reset();
					// The smaller bitmap is encoded only once, with no further size check.
					bmp.compress(compressFormat, options, baos);
				}
			}

			// pathCache gets its entry only if writeFile succeeds. writeFile catches its own
			// IOException.
			writeFile(context, key, baos.toByteArray());
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bmp;
	}

	/**
	 * Initial sizes up to 8 are rounded up to a power of two: 3 becomes 4 and 5 becomes 8. Larger
	 * sizes are rounded up to a multiple of 8, so 10 gives (10 + 7) / 8 * 8 = 16.
	 */
	public static int computeSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
		final int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			// next power of two
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * A value of -1 turns a limit off. Every caller in this class passes minSideLength -1 with a
	 * pixel limit, so the result is lowerBound.
	 */
	public static int computeInitialSampleSize(final BitmapFactory.Options options, final int minSideLength, final int maxNumOfPixels) {
		final double w = options.outWidth;
		final double h = options.outHeight;

		// Example: 2000×1500 with 262144 pixels gives ceil(sqrt(11.44)) = 4. If the bounds decode
		// failed, outWidth and outHeight are -1, their product is 1, and the result is 1.
		final int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
		final int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		return (maxNumOfPixels == -1 && minSideLength == -1) ? 1 : ((minSideLength == -1) ? lowerBound : upperBound);
	}

	public static String formatSize(long size) {
		return formatBytes(size);
	}

	/**
	 * The unit is chosen by the thresholds 1024, 1048576 and 1073741824, and the value is divided
	 * by the matching power of 1024. For example, 1536 falls in the second branch and is formatted
	 * from 1.5. Zero returns a fixed string, and negative values take the first branch.
	 */
	public static String formatBytes(long value) {
		DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 118));
		String result;

		if (value == 0) {
			return StringDecoder.decode(new byte[]{}, 67);
		} else if (value < 1024) {
			result = df.format((double) value) + StringDecoder.decode(new byte[]{}, 206);
		} else if (value < 1048576) {
			result = df.format(value / 1024.0) + StringDecoder.decode(new byte[]{}, 8);
		} else if (value < 1073741824) {
			result = df.format(value / (1024.0 * 1024)) + StringDecoder.decode(new byte[]{}, 10);
		} else {
			result = df.format(value / (1024.0 * 1024 * 1024)) + TextDecoder.decode(new byte[]{}, 68);
		}

		return result;
	}

	/**
	 * Posts only if someone is waiting when this is called. Each callback gets its own mutable
	 * RGB_565 copy, because the source bitmap is recycled after the loop.
	 */
	public final void notifyBitmap(final String key, final Bitmap bitmap) {
		if (this.handlers.containsKey(key)) {
			MainHandler.getHandler().post(new Runnable() {
				@Override
				public void run() {
					Set<Callback> items = null;
					if (handlers.get(key) != null) {
						items = handlers.get(key);
					}

					if (items != null && items.size() > 0) {
						for (Callback item : items) {
							try {
								Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
								if (copy != null) {
									item.onBitmap(key, copy);
								} else {
									// A copy that fails reports an error only to that callback,
									// and the others still receive bitmaps.
									item.onError(key, TextDecoder.decode(new byte[]{}, 27));
								}
							} catch (Exception e) {
								item.onError(key, StringDecoder.decode(new byte[]{}, 169));
							}
						}
						items.clear();

						// Recycling happens only after all copies are made. When the set was
						// empty, the bitmap is left untouched.
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}

					// Runs even when no callbacks remained, so a later load for this key is not
					// treated as pending.
					clearPending(ImageLoader.this, key);
				}
			});
		}
	}

	/**
	 * Serves one callback from the file without touching handlers. A missing entry reports an
	 * error synchronously on the caller's thread. Decode success and decode failure are posted to
	 * the main thread, while the missing-file and thrown-error cases call onError on the
	 * background thread.
	 */
	public final void deliverCached(final String key, final Callback callback) {
		if (this.pathCache == null || this.pathCache.get(key) == null) {
			callback.onError(key, StringDecoder.decode(new byte[]{}, 41));
		} else {
			TaskExecutor.getInstance().execute(new BackgroundTask() {
				@Override
				public void doInBackground() {
					// File existence is checked at run time, because the file may have been
					// deleted since load checked it.
					if (new File(pathCache.get(key)).exists()) {
						String tag = TextDecoder.decode(new byte[]{}, 213);

						try {
							String msg = TextDecoder.decode(new byte[]{}, 31);
							LogUtils.logWarn(tag, msg + pathCache.get(key));

							final Bitmap bitmap = BitmapFactory.decodeFile(pathCache.get(key));
							tag = StringDecoder.decode(new byte[]{}, 32);
							LogUtils.logWarn(tag, StringDecoder.decode(new byte[]{}, 179) + (bitmap == null));

							tag = TextDecoder.decode(new byte[]{}, 231);

							if (bitmap != null) {
								LogUtils.logWarn(tag, TextDecoder.decode(new byte[]{}, 85) + bitmap.getByteCount() + TextDecoder.decode(new byte[]{}, 112) + formatSize(bitmap.getByteCount()));
								MainHandler.getHandler().post(new Runnable() {
									@Override
									public void run() {
										try {
											callback.onBitmap(key, bitmap);
										} catch (Throwable e) {
											e.printStackTrace();
										}
									}
								});
							} else {
								MainHandler.getHandler().post(new Runnable() {
									@Override
									public void run() {
										callback.onError(key, StringDecoder.decode(new byte[]{}, 193));
									}
								});
							}
						} catch (Throwable e) {
							callback.onError(key, StringDecoder.decode(new byte[]{}, 193));
							e.printStackTrace();
						}
					} else {
						callback.onError(key, TextDecoder.decode(new byte[]{}, 167));
					}
				}
			});
		}
	}

	/**
	 * getDir creates the private directory if needed, and ensureDir may empty it first when
	 * pathCache is empty. The file name is HashUtil.md5 of the key, so a second write for the same
	 * key replaces the same file.
	 */
	public final void writeFile(Context context, String url, byte[] bytes) {
		final File dir = context.getDir(TextDecoder.decode(new byte[]{}, 7), Context.MODE_PRIVATE);
		ensureDir(dir);

		try {
			String filename = HashUtil.md5(url);
			File file = new File(dir.getAbsolutePath(), filename);

			String tag = StringDecoder.decode(new byte[]{}, 33);
			LogUtils.logWarn(tag, TextDecoder.decode(new byte[]{}, 216) + file.getAbsolutePath());
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bytes);

				tag = StringDecoder.decode(new byte[]{}, 15);
				LogUtils.logWarn(tag, StringDecoder.decode(new byte[]{}, 52) + formatBytes(file.length()));

				fos.flush();
			} finally {
				fos.close();
			}
			
			// The entry is added only after the write and close succeed. On IOException it is only
			// logged and the cache stays unchanged, so isCached remains false.
			this.pathCache.put(url, file.getAbsolutePath());
			
		} catch (IOException e) {
			String error = StringDecoder.decode(new byte[]{}, 150) + e.getMessage();
			LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 66), error);
		}
	}

	/**
	 * Uses find, so a match anywhere in src is enough, not a match of the whole string.
	 */
	public boolean needsEncoding(String src) {
		Pattern pattern = Pattern.compile(TextDecoder.decode(new byte[]{}, 134));
		Matcher m = pattern.matcher(src);
		if (m.find()) {
			return true;
		}

		return false;
	}

	/**
	 * Works like notifyBitmap without a bitmap: all waiters get the same message, then the key is
	 * removed.
	 */
	public final void notifyError(final String key, final String error) {
		if (this.handlers.containsKey(key)) {
			MainHandler.getHandler().post(new Runnable() {
				@Override
				public void run() {
					Set<Callback> items = null;
					if (handlers.get(key) != null) {
						items = handlers.get(key);
					}

					if (items != null && items.size() > 0) {
						for (Callback item : items) {
							item.onError(key, error);
						}
						items.clear();
					}

					clearPending(ImageLoader.this, key);
				}
			});
		}
	}

	public void load(final Context context, String key, final Callback callback) {
		String url = key;
		// A cached key is delivered to this callback alone and makes no network call.
		if (isCached(url)) {
			final String tag = StringDecoder.decode(new byte[]{}, 188);
			LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 211), tag + key);

			deliverCached(key, callback);
		} else if (handlers.containsKey(key)) {
			final String tag = TextDecoder.decode(new byte[]{}, 73);
			LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 30), tag + key);

			Set<Callback> callbacks = handlers.get(key);
			if (callbacks == null) {
				callbacks = new HashSet<>();
			}

			// The callback joins the running request and receives its result through notifyBitmap
			// or notifyError.
			callbacks.add(callback);
		} else {
			try {
				final Set<Callback> callbacks = new HashSet<>();
				callbacks.add(callback);
				// The set is stored before the request is built, so concurrent loads for the key
				// join it instead of starting a second download.
				this.handlers.put(key, callbacks);

				// encode the last path segment when it needs it
				int index = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 145)) + 1;
				// If the separator is absent, lastIndexOf gives -1, index becomes 0, and the URL
				// is used unchanged.
				if (index > 0) {
					String fileNameStr = url.substring(index);
					String fileNameStrEncode = fileNameStr;

					if (needsEncoding(fileNameStr)) {
						// An unsupported charset name throws, which reaches the outer catch and
						// notifies the waiters.
						fileNameStrEncode = URLEncoder.encode(fileNameStr, StringDecoder.decode(new byte[]{}, 209));
					}

					// Only the request URL changes. handlers, pathCache and Glide keep using the
					// original key.
					url = url.substring(0, index) + fileNameStrEncode;
				}

				Request.Builder builder = new Request.Builder();
				builder.get();
				builder.url(url);
				Request request = builder.build();

				final String tag = TextDecoder.decode(new byte[]{}, 14);
				LogUtils.logWarn(tag, TextDecoder.decode(new byte[]{}, 147) + key);

				final String urlTag = StringDecoder.decode(new byte[]{}, 157);
				LogUtils.logWarn(urlTag, TextDecoder.decode(new byte[]{}, 173) + url);

				// OkHttp runs these callbacks on its own background thread, so decoding, file
				// writing and the blocking Glide get all happen off the main thread.
				this.httpClient.newCall(request).enqueue(new okhttp3.Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						fail(ImageLoader.this, key, TextDecoder.decode(new byte[]{}, 176) + e.getMessage());
					}

					@Override
					public void onResponse(Call call, Response response) {
						try {
							// The whole body is read into memory before any decoding.
							final byte[] bytes = response.body().bytes();

							BitmapFactory.Options opts;
							// rough count of size-limit blocks beyond the first
							int sampleSize = bytes.length / (int) MAX_REQUEST_IMAGE - 1;
							opts = new BitmapFactory.Options();
							opts.inJustDecodeBounds = true;
							ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
							BitmapFactory.decodeStream(bais, null, opts);
							bais.close();
							// The limit here is 262144 pixels, four times the one compress uses.
							int inSampleSize = computeSampleSize(opts, -1, 1024 * 256);
							opts.inSampleSize = inSampleSize;
							if (inSampleSize > 1) {
								// The byte count is divided by inSampleSize squared to estimate
								// the sampled size. For example, 400000 bytes with inSampleSize 2
								// gives 100000 / 81920 - 1 = 0.
								sampleSize = bytes.length / (inSampleSize * inSampleSize) / (int) ImageLoader.MAX_REQUEST_IMAGE - 1;
							}

							final String tag = StringDecoder.decode(new byte[]{}, 137);
							LogUtils.logWarn(tag, TextDecoder.decode(new byte[]{}, 215) + formatSize(bytes.length));

							if (sampleSize > 1) {
								final String tagj = StringDecoder.decode(new byte[]{}, 175);
								LogUtils.logWarn(tagj, StringDecoder.decode(new byte[]{}, 40) + opts.inSampleSize);
							}

							opts.inJustDecodeBounds = false;
							Bitmap bitmap;
							// With inSampleSize 1, sampleSize >= 0 exactly when the data is at
							// least 81920 bytes. So only small images within the pixel limit take
							// the raw-save branch.
							if (inSampleSize >= 2 || sampleSize >= 0) {
								bais = new ByteArrayInputStream(bytes);
								bitmap = BitmapFactory.decodeStream(bais, null, opts);
								bais.close();
								if (bitmap != null) {
									LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 83));
									// compress writes the file and sets pathCache. The bitmap
									// decoded here is what gets delivered, and it is recycled
									// after the callbacks receive copies.
									compressBitmap(ImageLoader.this, context, 90, key, bitmap);
									if (bitmap != null) {
										deliver(ImageLoader.this, key, bitmap);
										return;
									}
								}
							} else {
								LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 130), TextDecoder.decode(new byte[]{}, 141));
								// Stores the downloaded bytes unchanged, so the file matches the
								// server's encoding.
								saveBytes(ImageLoader.this, context, key, bytes);

								final String tag1 = TextDecoder.decode(new byte[]{}, 98);
								LogUtils.logWarn(tag1, StringDecoder.decode(new byte[]{}, 99) + pathCache.get(key));

								if (pathCache.get(key) != null) {
									File file = new File(pathCache.get(key));
									final String tag2 = StringDecoder.decode(new byte[]{}, 17);
									LogUtils.logWarn(tag2, file.exists() + StringDecoder.decode(new byte[]{}, 240) + pathCache.get(key) + TextDecoder.decode(new byte[]{}, 76) + file.getTotalSpace());
								}

								if (BitmapFactory.decodeFile(pathCache.get(key)) == null) {
									LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 13));
									decodeBitmap(bytes);
								}

								bais = new ByteArrayInputStream(bytes);
								// Decodes at full size with no options.
								bitmap = BitmapFactory.decodeStream(bais);
								bais.close();

								if (bitmap != null) {
									deliver(ImageLoader.this, key, bitmap);
									return;
								} else {
									// BitmapFactory could not decode the data, let Glide try
									Future<Bitmap> futureTask = Glide.with(context).asBitmap().load(key).submit();
									bitmap = null;
									try {
										// Blocks this OkHttp thread until Glide finishes loading
										// the original key on its own. Any exception leaves bitmap
										// null and falls through to fail.
										bitmap = futureTask.get();
									} catch (Throwable e) {
										e.printStackTrace();
									}
									if (bitmap != null) {
										deliver(ImageLoader.this, key, bitmap);
										return;
									}
								}
							}
							// Reached when no decode path produced a bitmap, including a null
							// scaled decode.
							fail(ImageLoader.this, key, TextDecoder.decode(new byte[]{}, 242));
						} catch (Throwable e) {
							e.printStackTrace();
							fail(ImageLoader.this, key, StringDecoder.decode(new byte[]{}, 200) + e.getMessage());
						}
					}
				});
			} catch (Throwable e) {
				// Covers errors before the call is enqueued, such as a URL that Request.Builder
				// rejects. The set registered above is still notified.
				notifyError(key, TextDecoder.decode(new byte[]{}, 224) + e.getMessage());
			}
		}
	}

	/**
	 * Like the other static forwarders below, this only calls the matching instance method. The
	 * anonymous callbacks in load and the notify methods use them.
	 */
	public static void saveBytes(ImageLoader loader, Context context, String url, byte[] bytes) {
		loader.writeFile(context, url, bytes);
	}

	/**
	 * Decodes at full size and returns null for data that cannot be decoded. The soft reference is
	 * read back while the local variable still holds the bitmap, so the decoded result is what
	 * gets returned.
	 */
	public static Bitmap decodeBitmap(byte[] bytes) {
		SoftReference<Bitmap> bitmapSoftReference = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		ByteArrayInputStream bais;
		opts.inSampleSize = 1;
		bais = new ByteArrayInputStream(bytes);
		Bitmap bitmap = BitmapFactory.decodeStream(bais, null, opts);
		bitmapSoftReference = new SoftReference<>(bitmap);
		bitmap = bitmapSoftReference.get();
		try {
			bais.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static void clearPending(ImageLoader loader, String key) {
		loader.removeHandler(key);
	}

	public static void deliver(ImageLoader loader, String key, Bitmap bitmap) {
		loader.notifyBitmap(key, bitmap);
	}

	public static void fail(ImageLoader loader, String key, String error) {
		loader.notifyError(key, error);
	}

	public static Bitmap compressBitmap(ImageLoader loader, Context context, int quality, String key, Bitmap bitmap) {
		return loader.compress(context, quality, key, bitmap);
	}

	public static ConcurrentHashMap<String, Set<Callback>> getHandlers(ImageLoader loader) {
		return loader.handlers;
	}

	public static LruCache<String, String> getPathCache(ImageLoader loader) {
		return loader.pathCache;
	}

	/**
	 * Casts whatever Singleton.getInstance returns for this class. Creating and keeping the
	 * instance is done there.
	 */
	public static ImageLoader getInstance() {
		return (ImageLoader) getInstance(ImageLoader.class);
	}
}
