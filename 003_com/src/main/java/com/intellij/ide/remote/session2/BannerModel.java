package com.intellij.ide.remote.session2;

import com.intellij.ide.dialog.BannerLevel;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** The model behind a session banner or panel: its level and properties that panels read, write and subscribe to. */
public interface BannerModel {
  BannerLevel invokeReturningValue(long seed);

  void setViaReflection(BannerContext context, long seed, Object value);

  Object getViaReflection(BannerContext context, long seed);

  Subscription invokeWithFunction(BannerContext consumer, BannerContext linkAttachment, long seed, char icon, Function presentationModel);

  Subscription invokeWithBiFunction(BannerContext linkAttachment, BannerContext linkTemplate, BannerContext binder, BiFunction presentationModel, long seed);

  Subscription invokeWithConsumer(BannerContext context, Consumer handler, long seed);

  Subscription invokeWithConsumerArg(BannerContext linkAttachment, BannerContext linkTemplate, long seed, Consumer handler);
}
