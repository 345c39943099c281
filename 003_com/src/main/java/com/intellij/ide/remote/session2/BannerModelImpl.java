package com.intellij.ide.remote.session2;

import com.intellij.ide.dialog.BannerLevel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A banner model keeping its properties in a map; subscribers hear every value set. */
public class BannerModelImpl implements BannerModel {
  private final BannerLevel level;
  private final Map<BannerContext, Object> values = new ConcurrentHashMap<>();
  private final Map<BannerContext, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

  public BannerModelImpl(BannerLevel level) {
    this.level = level;
  }

  @Override
  public BannerLevel invokeReturningValue(long seed) {
    return level;
  }

  @Override
  public void setViaReflection(BannerContext context, long seed, Object value) {
    if (value == null) values.remove(context); else values.put(context, value);
    for (Consumer<Object> listener : listeners.getOrDefault(context, List.of())) {
      listener.accept(value);
    }
  }

  @Override
  public Object getViaReflection(BannerContext context, long seed) {
    return values.get(context);
  }

  @Override
  public Subscription invokeWithConsumer(BannerContext context, Consumer handler, long seed) {
    @SuppressWarnings("unchecked") Consumer<Object> listener = handler;
    listeners.computeIfAbsent(context, k -> new CopyOnWriteArrayList<>()).add(listener);
    return () -> listeners.getOrDefault(context, List.of()).remove(listener);
  }

  @Override
  public Subscription invokeWithConsumerArg(BannerContext first, BannerContext second, long seed, Consumer handler) {
    Subscription a = invokeWithConsumer(first, handler, seed);
    Subscription b = invokeWithConsumer(second, handler, seed);
    return () -> {
      a.close();
      b.close();
    };
  }

  /** Keeps {@code target} set to {@code mapping} of {@code source}. */
  @Override
  public Subscription invokeWithFunction(BannerContext target, BannerContext source, long seed, char keyLow, Function mapping) {
    @SuppressWarnings("unchecked") Function<Object, Object> f = mapping;
    setViaReflection(target, seed, f.apply(getViaReflection(source, seed)));
    return invokeWithConsumer(source, value -> setViaReflection(target, seed, f.apply(value)), seed);
  }

  /** Keeps {@code target} set to {@code mapping} of {@code first} and {@code second}. */
  @Override
  public Subscription invokeWithBiFunction(BannerContext first, BannerContext second, BannerContext target, BiFunction mapping, long seed) {
    @SuppressWarnings("unchecked") BiFunction<Object, Object, Object> f = mapping;
    Runnable update = () -> setViaReflection(target, seed, f.apply(getViaReflection(first, seed), getViaReflection(second, seed)));
    update.run();
    return invokeWithConsumerArg(first, second, seed, value -> update.run());
  }
}
