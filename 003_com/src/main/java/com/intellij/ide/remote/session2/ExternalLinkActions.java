/*
 * Builds a group of items that open external links, then starts a background load whose outcome
 * updates the presenter's state. The constructor passes a derived key to the parent and wraps the
 * remote service in a BrowserServiceProxy that is stored through ReflectionHelper. It then runs,
 * by reflection, the routine that fills three item slots with LinkAction instances; their titles,
 * descriptions and flags all go through one shared setter. populateActions picks the property list
 * to load, records a flag and a fresh result object, and while holding the ChannelResult lock it
 * starts the load and attaches a callback that stores either the response or the error. Field
 * reads and calls are resolved at run time from a numeric id plus a key, and text comes from the
 * lazily decoded string table at the end.
 */
package com.intellij.ide.remote.session2;

import com.intellij.account.data.AssetFile;
import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.SessionData;
import com.intellij.ide.consent.RemoteBridge;
import com.intellij.ide.dialog.BannerLevel;
import com.intellij.ide.dialog.BrowserServiceProxy;
import com.intellij.ide.dialog.ChannelResult;
import com.intellij.ide.dialog.ConnectionRequest;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Класс для группы действий по открытию внешних ссылок.
 * Поля и методы вызываются через ReflectionHelper по числовым идентификаторам.
 */
public final class ExternalLinkActions extends AbstractPresenter implements ItemGroup {

    /**
     * Исполнитель для асинхронных задач.
     */
    @NotNull private final Executor executor;

    /**
     * Прокси сервиса, создаваемый в конструкторе.
     */
    @NotNull private BrowserServiceProxy sessionHolder;

    /**
     * Конструктор.
     *
     * @param session сессия клиента.
     * @param sessionData данные сессии.
     * @param messageChannel канал сообщений.
     * @param service удалённый сервис.
     * @param executor исполнитель для асинхронных задач.
     * @param bannerLevel уровень отображения уведомления.
     * @param key служебный ключ.
     */
    public ExternalLinkActions(@NotNull final ClientSession session,
                               @NotNull final SessionData sessionData,
                               @NotNull final ChannelResult messageChannel,
                               @NotNull final RemoteBridge service,
                               @NotNull final Executor executor,
                               @NotNull final BannerLevel bannerLevel,
                               final long key) {
        // The key is XORed with a constant and split in two: its upper 48 bits (unsigned shift
        // right by 16) and its low 16 bits (shift left by 48, unsigned shift right by 48, then
        // cast to char). For example, a mixed value of 0x123456789ABC gives 0x12345678 and 0x9ABC.
        // addExternalLinkAction joins such a pair back together with seed << 16 | low.
        super(session, sessionData, messageChannel, service, bannerLevel, (key ^ 0x31b369a77db7L) >>> 16,
                (char) (int) ((key ^ 0x31b369a77db7L) << 48 >>> 48));
        // All steps run inside one try, so any Throwable, checked or not, leaves the constructor
        // through sneakyThrow without being declared.
        try {
            this.executor = executor;
            // The proxy gets its own key variant, but the service, channel and session data are
            // the same objects handed to the parent, so the proxy and the parent share them.
            final BrowserServiceProxy proxy = new BrowserServiceProxy(service, key ^ 0x35eb5fb38774L, messageChannel, sessionData);
            // The proxy is stored into whichever instance field ReflectionHelper resolves for this
            // id and key, not by a direct assignment; sessionHolder is never assigned by name in
            // this class.
            ReflectionHelper.field(7651498861772285290L, key).set(this, proxy);
            // actionsKey is split into a 48-bit seed and a 16-bit low part. That is the same
            // (long, char) shape that addExternalLinkAction takes, and that method rebuilds
            // actionsKey from the pair.
            final long actionsKey = key ^ 0x4f11901bed14L;
            final Object[] arguments = ReflectionHelper.args(actionsKey >>> 16, (char) (int) (actionsKey << 48 >>> 48));
            // The resolved method runs on this while the constructor is still executing, so
            // anything it reads must already be set. By this point the parent constructor, the
            // executor field and the proxy field are all done.
            final Method method = ReflectionHelper.method(7649416434249625600L, key);
            try {
                method.invoke(this, arguments);
            } catch (final InvocationTargetException e) {
                // Unwrapping InvocationTargetException rethrows the invoked method's own
                // exception, so the caller sees the real failure and not the reflection wrapper.
                // The same pattern follows every invoke in this class.
                throw e.getTargetException();
            }
        } catch (final Throwable thrown) {
            // sneakyThrow never returns. The throw in front of it only tells the compiler that
            // this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Добавляет пункты внешних ссылок в группу.
     *
     * @param seed старшая часть ключа.
     * @param seedLow младшая часть ключа.
     */
    private void addExternalLinkAction(final long seed, final char seedLow) {
        // Builds three link items in order: the first has a description decoded from the table,
        // the second uses the current request's description, and the last uses the request's
        // details. Before the last item, a check decides whether one property is switched from
        // false to true; if the check returns false, the method ends and the last item is never
        // added.
        try {
            // Rejoins the two halves: a seed of 0x12345678 and a seedLow of 0x9ABC give
            // 0x123456789ABC. The << 48 >>> 48 step keeps only the low 16 bits, which a char
            // already fits in, so seedLow goes through unchanged.
            final long key = seed << 16 | (long) seedLow << 48 >>> 48;
            // Each derived key is key XORed with its own constant, so the one key the caller
            // supplies fixes every value passed below to ReflectionHelper and to decodeString.
            final long messageKey = key ^ 0x622075f7938L;
            // messageKey is split again because each title call takes a (long, char) pair rather
            // than the joined key.
            final long messageSeed = messageKey >>> 16;
            final int messageSeedLow = (int) (messageKey << 48 >>> 48);
            final long actionKey = key ^ 0x7b5a3e3c38c9L;
            final long propertyKey = key ^ 0x414391df29c9L;
            final long requestKey = key ^ 0x6119a6a522beL;
            final long checkKey = key ^ 0x533de1dc9594L;
            // On the path where seed is positive, only whether this array is null matters; its
            // contents are not read in this method.
            final int[] flags = ControlFlags.get();

            // Первый пункт.
            final Object firstSlot = ReflectionHelper.field(-8702584467605960715L, key).get(null);
            // Each title comes from one static call. It gets the message key pair, a decoded
            // string and an empty Object[], so no extra arguments are supplied, and its result is
            // cast to String.
            final Object[] titleArguments = ReflectionHelper.args(messageSeed, (char) messageSeedLow,
                    decodeString(1523426610 - (char) -4793, 1523426610 - (char) -14844, (int) key), new Object[0]);
            final Method titleMethod = ReflectionHelper.method(-8812313906848982892L, key);
            final String title;
            try {
                title = (String) titleMethod.invoke(null, titleArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The first LinkAction takes its description from the decoded string table, not from
            // the request, so it is the same whatever request is current.
            final Object[] addArguments = ReflectionHelper.args(firstSlot, propertyKey,
                    new LinkAction(title, actionKey, AllIcons.Ide.External_link_arrow,
                            decodeString(1523426610 - (char) -4792, -1523295540 + -(char) -3933, (int) key)));
            // This uses the same method id and key as every later add and flag update, so adding
            // an item and setting a value both go through one instance method that takes (slot,
            // propertyKey, value).
            final Method addMethod = ReflectionHelper.method(-8727946922354571666L, key);
            try {
                addMethod.invoke(this, addArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Right after the first item is added, the property named by this slot is set to
            // false.
            final Object[] hideArguments = ReflectionHelper.args(
                    ReflectionHelper.field(-8702405354804668801L, key).get(null), propertyKey, Boolean.valueOf(false));
            final Method hideMethod = ReflectionHelper.method(-8727946922354571666L, key);
            try {
                hideMethod.invoke(this, hideArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Описание берётся из текущего запроса, по умолчанию пустая строка.
            final Object holder = ReflectionHelper.field(-8745751328330124342L, key).get(this);
            final Object[] requestArguments = ReflectionHelper.args(requestKey);
            final Method requestMethod = ReflectionHelper.method(-8703292256208986458L, key);
            final Object request;
            try {
                request = requestMethod.invoke(holder, requestArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The request is wrapped by a static call. The wrapped value is then mapped through
            // ConnectionRequest::getDescription, and the last call is given "" as its fallback, so
            // a missing description yields an empty string.
            final Object[] wrapArguments = ReflectionHelper.args(request);
            final Method wrapMethod = ReflectionHelper.method(-8752912782224862902L, key);
            final Object wrapped;
            try {
                wrapped = wrapMethod.invoke(null, wrapArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Object[] mapArguments = ReflectionHelper.args((Function<ConnectionRequest, String>) ConnectionRequest::getDescription);
            final Method mapMethod = ReflectionHelper.method(-8753014531307293234L, key);
            final Object mapped;
            try {
                mapped = mapMethod.invoke(wrapped, mapArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Object[] defaultArguments = ReflectionHelper.args("");
            final Method defaultMethod = ReflectionHelper.method(-8663881474161057972L, key);
            final Object text;
            try {
                text = defaultMethod.invoke(mapped, defaultArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The fallback call returns Object, so this cast relies on both the mapped description
            // and the "" fallback being Strings.
            final String description = (String) text;

            // The labelled block gives two exits. break update skips to the last item, either
            // without the show step when flags is null or after it once the check passes. The
            // return in the middle leaves the whole method.
            update: {
                try {
                    // The second item shares the first item's actionKey and icon; only its title
                    // and its request-based description differ.
                    final Object secondSlot = ReflectionHelper.field(-8702459414805675077L, key).get(null);
                    final Object[] secondTitleArguments = ReflectionHelper.args(messageSeed, (char) messageSeedLow,
                            decodeString(1523426610 - (char) -4791, 1523426610 - (char) -9244, (int) key), new Object[0]);
                    final Method secondTitleMethod = ReflectionHelper.method(-8812313906848982892L, key);
                    final String secondTitle;
                    try {
                        secondTitle = (String) secondTitleMethod.invoke(null, secondTitleArguments);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    final Object[] secondArguments = ReflectionHelper.args(secondSlot, propertyKey,
                            new LinkAction(secondTitle, actionKey, AllIcons.Ide.External_link_arrow, description));
                    final Method secondMethod = ReflectionHelper.method(-8727946922354571666L, key);
                    try {
                        secondMethod.invoke(this, secondArguments);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // This slot is set to false here and is set to true below only after a passing
                    // check. A skipped check leaves it false, and so does a failing one, which
                    // also ends the method.
                    final Object[] visibleArguments = ReflectionHelper.args(
                            ReflectionHelper.field(-8702227979579193277L, key).get(null), propertyKey, Boolean.valueOf(false));
                    final Method visibleMethod = ReflectionHelper.method(-8727946922354571666L, key);
                    try {
                        visibleMethod.invoke(this, visibleArguments);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Stores null under the same slot that the last item is added to at the end of
                    // the method.
                    final Object[] clearArguments = ReflectionHelper.args(
                            ReflectionHelper.field(-8702311664336098391L, key).get(null), propertyKey, null);
                    final Method clearMethod = ReflectionHelper.method(-8727946922354571666L, key);
                    try {
                        clearMethod.invoke(this, clearArguments);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object checked = flags;
                    // When seed is positive and flags is null, both the check and the show step
                    // are skipped; the last item is still added after the block.
                    if (seed > 0L) {
                        if (checked == null) {
                            break update;
                        }
                        // The check is a static call given checkKey. Its result replaces checked
                        // and must be a Boolean for the unboxing below.
                        final Object[] checkArguments = ReflectionHelper.args(checkKey);
                        final Method checkMethod = ReflectionHelper.method(-8747906993937108916L, key);
                        try {
                            checked = checkMethod.invoke(null, checkArguments);
                        } catch (final InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    final boolean enabled = (Boolean) checked;
                    // A false result returns at once. The slot above stays false, and the last
                    // item is never added in this case.
                    if (!enabled) {
                        return;
                    }
                } catch (final IllegalArgumentException e) {
                    // unwrapIllegalArgument hands back its argument unchanged, so this rethrows
                    // the same IllegalArgumentException, and the outer catch then passes it to
                    // sneakyThrow.
                    throw unwrapIllegalArgument(e);
                }
                try {
                    // Runs only after a passing check. It sets the slot that was cleared to false
                    // back to true, then break update jumps to the last item.
                    final Object[] showArguments = ReflectionHelper.args(
                            ReflectionHelper.field(-8702227979579193277L, key).get(null), propertyKey, Boolean.valueOf(true));
                    final Method showMethod = ReflectionHelper.method(-8727946922354571666L, key);
                    try {
                        showMethod.invoke(this, showArguments);
                        break update;
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (final IllegalArgumentException e) {
                    throw unwrapIllegalArgument(e);
                }
            }

            // Последний пункт с дополнительным текстом запроса.
            final Object thirdSlot = ReflectionHelper.field(-8702311664336098391L, key).get(null);
            final Object[] thirdTitleArguments = ReflectionHelper.args(messageSeed, (char) messageSeedLow,
                    decodeString(1523426610 - (char) -4790, -1523426610 - -(char) -9902, (int) key), new Object[0]);
            final Method thirdTitleMethod = ReflectionHelper.method(-8812313906848982892L, key);
            final String thirdTitle;
            try {
                thirdTitle = (String) thirdTitleMethod.invoke(null, thirdTitleArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // All three items use the same External_link_arrow icon.
            final Icon icon = AllIcons.Ide.External_link_arrow;
            // The request is read from the holder again instead of reusing the earlier read, so
            // the description and the details each come from whatever request the holder returns
            // at the moment of that read.
            final Object currentHolder = ReflectionHelper.field(-8745751328330124342L, key).get(this);
            final Object[] currentRequestArguments = ReflectionHelper.args(requestKey);
            final Method currentRequestMethod = ReflectionHelper.method(-8703292256208986458L, key);
            final Object currentRequest;
            try {
                currentRequest = currentRequestMethod.invoke(currentHolder, currentRequestArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Object[] currentWrapArguments = ReflectionHelper.args(currentRequest);
            final Method currentWrapMethod = ReflectionHelper.method(-8752912782224862902L, key);
            final Object currentWrapped;
            try {
                currentWrapped = currentWrapMethod.invoke(null, currentWrapArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Same wrap, map and fallback chain as for the description, but mapped through
            // getDetails, again with "" as the fallback.
            final Object[] detailsArguments = ReflectionHelper.args((Function<ConnectionRequest, String>) ConnectionRequest::getDetails);
            final Method detailsMethod = ReflectionHelper.method(-8753014531307293234L, key);
            final Object detailsMapped;
            try {
                detailsMapped = detailsMethod.invoke(currentWrapped, detailsArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Object[] detailsDefaultArguments = ReflectionHelper.args("");
            final Method detailsDefaultMethod = ReflectionHelper.method(-8663881474161057972L, key);
            final Object details;
            try {
                details = detailsDefaultMethod.invoke(detailsMapped, detailsDefaultArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // details is cast to String because the fallback call returns Object.
            final Object[] thirdArguments = ReflectionHelper.args(thirdSlot, propertyKey,
                    new LinkAction(thirdTitle, actionKey, icon, (String) details));
            final Method thirdMethod = ReflectionHelper.method(-8727946922354571666L, key);
            try {
                thirdMethod.invoke(this, thirdArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Запускает загрузку и обработку её результата.
     */
    @Override
    public void populateActions() {
        // Runs in four steps: choose the property list, record a flag from a second check, store a
        // fresh result object, and then, under the channel lock, start the load and attach a
        // callback that records its outcome.
        try {
            // The key is fixed here, unlike in the constructor, so every derived key below is the
            // same on each call; for example, checkKey is always key ^ 0x3cca4feacac7.
            final long key = 49783441206134L;
            final long checkKey = key ^ 0x3cca4feacac7L;
            final long flagKey = key ^ 0x1a63e910fd49L;
            final long setKey = key ^ 0x22ded747866fL;
            final long loadKey = key ^ 0x2f5f151d8681L;

            // Список из одной строки, если проверка прошла, иначе пустой.
            List properties;
            // properties must be definitely assigned on every path out of this block, either by
            // the list built from the decoded string or by the fallback call after the block's
            // try.
            load: {
                try {
                    // The check is an instance method on this that takes a static slot value and
                    // checkKey and must return a Boolean. The same method id is reused below with
                    // a different slot.
                    final Object[] checkArguments = ReflectionHelper.args(
                            ReflectionHelper.field(2926420508657433049L, key).get(null), checkKey);
                    final Method checkMethod = ReflectionHelper.method(2970419918312023107L, key);
                    final Object enabled;
                    try {
                        enabled = checkMethod.invoke(this, checkArguments);
                    } catch (final InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A true result builds the list from one decoded string and leaves the block
                    // with break load, which skips the fallback list.
                    if ((Boolean) enabled) {
                        final Object[] listArguments = ReflectionHelper.args(
                                decodeString(475259820 + 13469, 475259820 + 31711, (int) key));
                        final Method listMethod = ReflectionHelper.method(2968880433674258361L, key);
                        try {
                            properties = (List) listMethod.invoke(null, listArguments);
                            break load;
                        } catch (final InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (final IllegalArgumentException e) {
                    // The same IllegalArgumentException is rethrown and leaves through the outer
                    // catch and sneakyThrow.
                    throw unwrapIllegalArgument(e);
                }
                // Reached when the check returns false. The no-argument static call then supplies
                // the list.
                final Object[] emptyArguments = ReflectionHelper.noArgs();
                final Method emptyMethod = ReflectionHelper.method(3086481592349604739L, key);
                try {
                    properties = (List) emptyMethod.invoke(null, emptyArguments);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Repeats the check with another slot and the same checkKey; its Boolean result goes
            // to a static call together with flagKey.
            final Object[] stateArguments = ReflectionHelper.args(
                    ReflectionHelper.field(2926524328389322725L, key).get(null), checkKey);
            final Method stateMethod = ReflectionHelper.method(2970419918312023107L, key);
            final Object state;
            try {
                state = stateMethod.invoke(this, stateArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The cast to Boolean throws ClassCastException if the check returns anything else,
            // and that exception leaves through sneakyThrow.
            final Object[] flagArguments = ReflectionHelper.args(flagKey, (Boolean) state);
            final Method flagMethod = ReflectionHelper.method(2967198210501282538L, key);
            try {
                flagMethod.invoke(null, flagArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A new object from a no-argument static call is stored through the setter under
            // setKey. This happens before the load below is started.
            final Object resultSlot = ReflectionHelper.field(2961543369064320547L, key).get(null);
            final Object[] createArguments = ReflectionHelper.noArgs();
            final Method createMethod = ReflectionHelper.method(2958395988542988246L, key);
            final Object created;
            try {
                created = createMethod.invoke(null, createArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Object[] setArguments = ReflectionHelper.args(resultSlot, setKey, created);
            final Method setMethod = ReflectionHelper.method(2974197752408254920L, key);
            try {
                setMethod.invoke(this, setArguments);
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The lock is the ChannelResult read from a field of this. Starting the load and
            // attaching the callback both happen while it is held, so code that locks the same
            // object cannot run between the two steps.
            synchronized ((ChannelResult) ReflectionHelper.field(2956254842259233900L, key).get(this)) {
                // The loader is another field of this. It gets loadKey and the chosen property
                // list, and returns the pending object that the callback is attached to.
                final Object loader = ReflectionHelper.field(2926698880785278936L, key).get(this);
                final Object[] loadArguments = ReflectionHelper.args(loadKey, properties);
                final Method loadMethod = ReflectionHelper.method(2927178881620632687L, key);
                final Object pending;
                try {
                    pending = loadMethod.invoke(loader, loadArguments);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Обработка результата: при успехе сбрасывается ошибка, иначе она сохраняется.
                final BiConsumer<AssetFile, Throwable> task = (response, throwable) -> {
                    try {
                        // The callback uses its own fixed key, independent of the key in
                        // populateActions, for every reflective lookup it makes.
                        final long taskKey = 42118855384448L;
                        final long noticeKey = taskKey ^ 0x6ffa489b2f6bL;
                        final long noticeSeed = noticeKey >>> 16;
                        final int noticeSeedLow = (int) (noticeKey << 48 >>> 48);
                        final long resetKey = taskKey ^ 0x858fd25f30bL;
                        final long valueKey = taskKey ^ 0x29d7447a7099L;
                        final long clearKey = taskKey ^ 0x5521d1442fecL;
                        final long errorKey = taskKey ^ 0x6b9c608dd833L;
                        // The flags array is read each time the callback runs, not captured from
                        // populateActions.
                        final int[] taskFlags = ControlFlags.get();
                        report: {
                            failed: {
                                try {
                                    // A null flags array skips straight to the error report below,
                                    // which then receives the throwable as given, whether it is
                                    // null or not.
                                    if (taskFlags == null) {
                                        break report;
                                    }
                                    // A non-null throwable jumps past the success part to the code
                                    // that stores a wrapped null and then reports the error.
                                    if (throwable != null) {
                                        break failed;
                                    }
                                } catch (final IllegalArgumentException e) {
                                    throw unwrapIllegalArgument(e);
                                }
                                try {
                                    // On success, a static call with the notice key pair runs
                                    // first, then a reset on this that is given resetKey and a
                                    // static field value.
                                    final Object[] noticeArguments = ReflectionHelper.args(noticeSeed, (char) noticeSeedLow);
                                    final Method noticeMethod = ReflectionHelper.method(-2420180261229310825L, taskKey);
                                    try {
                                        noticeMethod.invoke(null, noticeArguments);
                                    } catch (final InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    final Object[] resetArguments = ReflectionHelper.args(resetKey,
                                            ReflectionHelper.field(-2306910760820826359L, taskKey).get(null));
                                    final Method resetMethod = ReflectionHelper.method(-2307411024165339782L, taskKey);
                                    try {
                                        resetMethod.invoke(this, resetArguments);
                                    } catch (final InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The response is wrapped by a static call and stored under
                                    // valueKey through the same setter id that the failure path
                                    // and the error report use.
                                    final Object valueSlot = ReflectionHelper.field(-2310470813913712427L, taskKey).get(null);
                                    final Object[] wrapArguments = ReflectionHelper.args(response);
                                    final Method wrapMethod = ReflectionHelper.method(-2310086726466739992L, taskKey);
                                    final Object wrapped;
                                    try {
                                        wrapped = wrapMethod.invoke(null, wrapArguments);
                                    } catch (final InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    final Object[] valueArguments = ReflectionHelper.args(valueSlot, valueKey, wrapped);
                                    final Method valueMethod = ReflectionHelper.method(-2328235591634591938L, taskKey);
                                    try {
                                        valueMethod.invoke(this, valueArguments);
                                    } catch (final InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The error slot is set to null with clearKey, and the return
                                    // that follows ends the callback without reaching the error
                                    // report.
                                    final Object[] clearArguments = ReflectionHelper.args(
                                            ReflectionHelper.field(-2308437390884093203L, taskKey).get(null), null, clearKey);
                                    final Method clearMethod = ReflectionHelper.method(-2307309907628883736L, taskKey);
                                    try {
                                        clearMethod.invoke(this, clearArguments);
                                    } catch (final InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (taskFlags == null) {
                                        break failed;
                                    }
                                    return;
                                } catch (final IllegalArgumentException e) {
                                    throw unwrapIllegalArgument(e);
                                }
                            }
                            // On failure, the value slot gets a wrapped null. break report then
                            // leaves the labelled blocks, and the error report right after them
                            // runs.
                            try {
                                final Object valueSlot = ReflectionHelper.field(-2310470813913712427L, taskKey).get(null);
                                final Object[] wrapArguments = ReflectionHelper.args(null);
                                final Method wrapMethod = ReflectionHelper.method(-2310086726466739992L, taskKey);
                                final Object wrapped;
                                try {
                                    wrapped = wrapMethod.invoke(null, wrapArguments);
                                } catch (final InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                final Object[] valueArguments = ReflectionHelper.args(valueSlot, valueKey, wrapped);
                                final Method valueMethod = ReflectionHelper.method(-2328235591634591938L, taskKey);
                                try {
                                    valueMethod.invoke(this, valueArguments);
                                    break report;
                                } catch (final InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (final IllegalArgumentException e) {
                                throw unwrapIllegalArgument(e);
                            }
                        }
                        // Reached on failure or when the flags array is null. The throwable and
                        // errorKey go to a static call, and its result is stored in the error
                        // slot.
                        final Object errorSlot = ReflectionHelper.field(-2308437390884093203L, taskKey).get(null);
                        final Object[] errorArguments = ReflectionHelper.args(throwable, errorKey);
                        final Method errorMethod = ReflectionHelper.method(-2307331275048605632L, taskKey);
                        final Object error;
                        try {
                            error = errorMethod.invoke(null, errorArguments);
                        } catch (final InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The error is stored with valueKey and the same setter id as the value
                        // updates; only the slot passed first differs.
                        final Object[] reportArguments = ReflectionHelper.args(errorSlot, valueKey, error);
                        final Method reportMethod = ReflectionHelper.method(-2328235591634591938L, taskKey);
                        try {
                            reportMethod.invoke(this, reportArguments);
                        } catch (final InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (final Throwable thrown) {
                        // BiConsumer cannot declare checked exceptions, so sneakyThrow lets any
                        // failure leave the callback unchanged.
                        throw sneakyThrow(thrown);
                    }
                };

                // The callback is attached by a method called on the pending object, together with
                // a value read from a field of this.
                final Object[] taskArguments = ReflectionHelper.args(task,
                        ReflectionHelper.field(2926708753583754853L, key).get(this));
                final Method taskMethod = ReflectionHelper.method(2958521313016301620L, key);
                try {
                    taskMethod.invoke(pending, taskArguments);
                } catch (final InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Holds fourteen raw entries. The static initializer fills it once and nothing changes it
     * afterwards.
     */
    private static final String[] encodedStrings;
    /**
     * Caches decoded text, with the same size and indexes as encodedStrings. An entry stays null
     * until decodeString first fills it.
     */
    private static final String[] decodedStrings;

    // Заполняет таблицу закодированных строк.
    static {
        // The table has room for exactly 14 entries. The two sections together must produce 14
        // chunks: a 15th throws ArrayIndexOutOfBoundsException, and fewer leave nulls at the end.
        final String[] table = new String[14];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        // The first chunk length is the char '%', which is 37. Each later chunk length is the char
        // that follows the previous chunk in the source.
        char chunkLength = '%';
        int position = -1;
        int mask = 81;
        boolean lastSection = false;
        while (true) {
            // position starts at -1 and is advanced once before each chunk, which steps past the
            // length char read at the end of the previous pass.
            position++;
            final char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int step;
                // The step cycles through seven values by index mod 7. Char 0 is XORed with mask ^
                // 73, char 1 with mask ^ 78, and char 7 with mask ^ 73 again. With mask 81, char 0
                // uses 81 ^ 73 = 24.
                switch (index % 7) {
                    case 0: {
                        step = 73;
                        break;
                    }
                    case 1: {
                        step = 78;
                        break;
                    }
                    case 2: {
                        step = 32;
                        break;
                    }
                    case 3: {
                        step = 28;
                        break;
                    }
                    case 4: {
                        step = 8;
                        break;
                    }
                    case 5: {
                        step = 120;
                        break;
                    }
                    default: {
                        step = 63;
                    }
                }
                chars[index] = (char) (chars[index] ^ (mask ^ step));
                index++;
            } while (index < chars.length);
            // Each chunk is interned so that equal strings share one instance, and count advances
            // across both sections.
            table[count++] = new String(chars).intern();
            // position moves past the chunk; if it is still inside the source, the char found
            // there becomes the next chunk length.
            position += chunkLength;
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            // Once the second section runs out, the loop ends. The first time the source runs out,
            // it switches to the second section instead.
            if (lastSection) {
                break;
            }
            source = "";
            sourceLength = "".length();
            chunkLength = '\u0018';
            position = -1;
            mask = 46;
            lastSection = true;
        }
        encodedStrings = table;
        // The cache starts empty and has the same length as the raw table, so both arrays share
        // indexes.
        decodedStrings = new String[14];
    }

    /**
     * Returns its argument unchanged. Callers write throw unwrapIllegalArgument(e), so the
     * original exception object is rethrown.
     */
    private static IllegalArgumentException unwrapIllegalArgument(IllegalArgumentException e) {
        return e;
    }

    /**
     * Раскодирует строку таблицы по индексу и ключам, результат кэшируется.
     */
    private static String decodeString(int id, int keyPart, int salt) {
        // The index comes from XORing the id, the salt and 0x333b and keeping 16 bits; it must
        // fall in 0..13, or the array read throws ArrayIndexOutOfBoundsException. For example, an
        // id of 0x3338 with a salt of 0 gives 0x3338 ^ 0x333b = 3.
        int index = (id ^ salt ^ 0x333b) & 0xffff;
        // The first call for an index decodes the text and caches it; later calls return the
        // cached text even when keyPart or salt differ, so the first caller's keys decide the
        // result. There is no locking, so two threads may both decode the same entry, and the
        // later write wins.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            // The low byte of the first char picks a byte-sized seed from the 256-way switch, and
            // the default branch covers 255. The first char is itself decoded in the loop below.
            switch (chars[0] & 0xff) {
                case 0: {
                    seed = 61;
                    break;
                }
                case 1: {
                    seed = 151;
                    break;
                }
                case 2: {
                    seed = 54;
                    break;
                }
                case 3: {
                    seed = 176;
                    break;
                }
                case 4: {
                    seed = 207;
                    break;
                }
                case 5: {
                    seed = 246;
                    break;
                }
                case 6: {
                    seed = 195;
                    break;
                }
                case 7: {
                    seed = 29;
                    break;
                }
                case 8: {
                    seed = 100;
                    break;
                }
                case 9: {
                    seed = 218;
                    break;
                }
                case 10: {
                    seed = 50;
                    break;
                }
                case 11: {
                    seed = 20;
                    break;
                }
                case 12: {
                    seed = 35;
                    break;
                }
                case 13: {
                    seed = 205;
                    break;
                }
                case 14: {
                    seed = 194;
                    break;
                }
                case 15: {
                    seed = 168;
                    break;
                }
                case 16: {
                    seed = 106;
                    break;
                }
                case 17: {
                    seed = 128;
                    break;
                }
                case 18: {
                    seed = 208;
                    break;
                }
                case 19: {
                    seed = 66;
                    break;
                }
                case 20: {
                    seed = 210;
                    break;
                }
                case 21: {
                    seed = 163;
                    break;
                }
                case 22: {
                    seed = 67;
                    break;
                }
                case 23: {
                    seed = 199;
                    break;
                }
                case 24: {
                    seed = 78;
                    break;
                }
                case 25: {
                    seed = 41;
                    break;
                }
                case 26: {
                    seed = 119;
                    break;
                }
                case 27: {
                    seed = 245;
                    break;
                }
                case 28: {
                    seed = 46;
                    break;
                }
                case 29: {
                    seed = 183;
                    break;
                }
                case 30: {
                    seed = 191;
                    break;
                }
                case 31: {
                    seed = 23;
                    break;
                }
                case 32: {
                    seed = 49;
                    break;
                }
                case 33: {
                    seed = 58;
                    break;
                }
                case 34: {
                    seed = 149;
                    break;
                }
                case 35: {
                    seed = 116;
                    break;
                }
                case 36: {
                    seed = 70;
                    break;
                }
                case 37: {
                    seed = 137;
                    break;
                }
                case 38: {
                    seed = 209;
                    break;
                }
                case 39: {
                    seed = 131;
                    break;
                }
                case 40: {
                    seed = 33;
                    break;
                }
                case 41: {
                    seed = 113;
                    break;
                }
                case 42: {
                    seed = 43;
                    break;
                }
                case 43: {
                    seed = 85;
                    break;
                }
                case 44: {
                    seed = 136;
                    break;
                }
                case 45: {
                    seed = 92;
                    break;
                }
                case 46: {
                    seed = 216;
                    break;
                }
                case 47: {
                    seed = 115;
                    break;
                }
                case 48: {
                    seed = 162;
                    break;
                }
                case 49: {
                    seed = 187;
                    break;
                }
                case 50: {
                    seed = 254;
                    break;
                }
                case 51: {
                    seed = 236;
                    break;
                }
                case 52: {
                    seed = 14;
                    break;
                }
                case 53: {
                    seed = 25;
                    break;
                }
                case 54: {
                    seed = 139;
                    break;
                }
                case 55: {
                    seed = 178;
                    break;
                }
                case 56: {
                    seed = 240;
                    break;
                }
                case 57: {
                    seed = 133;
                    break;
                }
                case 58: {
                    seed = 32;
                    break;
                }
                case 59: {
                    seed = 123;
                    break;
                }
                case 60: {
                    seed = 71;
                    break;
                }
                case 61: {
                    seed = 204;
                    break;
                }
                case 62: {
                    seed = 129;
                    break;
                }
                case 63: {
                    seed = 170;
                    break;
                }
                case 64: {
                    seed = 26;
                    break;
                }
                case 65: {
                    seed = 69;
                    break;
                }
                case 66: {
                    seed = 82;
                    break;
                }
                case 67: {
                    seed = 76;
                    break;
                }
                case 68: {
                    seed = 200;
                    break;
                }
                case 69: {
                    seed = 99;
                    break;
                }
                case 70: {
                    seed = 234;
                    break;
                }
                case 71: {
                    seed = 159;
                    break;
                }
                case 72: {
                    seed = 72;
                    break;
                }
                case 73: {
                    seed = 171;
                    break;
                }
                case 74: {
                    seed = 55;
                    break;
                }
                case 75: {
                    seed = 13;
                    break;
                }
                case 76: {
                    seed = 63;
                    break;
                }
                case 77: {
                    seed = 156;
                    break;
                }
                case 78: {
                    seed = 196;
                    break;
                }
                case 79: {
                    seed = 125;
                    break;
                }
                case 80: {
                    seed = 255;
                    break;
                }
                case 81: {
                    seed = 221;
                    break;
                }
                case 82: {
                    seed = 141;
                    break;
                }
                case 83: {
                    seed = 73;
                    break;
                }
                case 84: {
                    seed = 75;
                    break;
                }
                case 85: {
                    seed = 90;
                    break;
                }
                case 86: {
                    seed = 62;
                    break;
                }
                case 87: {
                    seed = 243;
                    break;
                }
                case 88: {
                    seed = 124;
                    break;
                }
                case 89: {
                    seed = 185;
                    break;
                }
                case 90: {
                    seed = 121;
                    break;
                }
                case 91: {
                    seed = 214;
                    break;
                }
                case 92: {
                    seed = 65;
                    break;
                }
                case 93: {
                    seed = 152;
                    break;
                }
                case 94: {
                    seed = 107;
                    break;
                }
                case 95: {
                    seed = 108;
                    break;
                }
                case 96: {
                    seed = 142;
                    break;
                }
                case 97: {
                    seed = 230;
                    break;
                }
                case 98: {
                    seed = 241;
                    break;
                }
                case 99: {
                    seed = 248;
                    break;
                }
                case 100: {
                    seed = 89;
                    break;
                }
                case 101: {
                    seed = 91;
                    break;
                }
                case 102: {
                    seed = 6;
                    break;
                }
                case 103: {
                    seed = 223;
                    break;
                }
                case 104: {
                    seed = 252;
                    break;
                }
                case 105: {
                    seed = 86;
                    break;
                }
                case 106: {
                    seed = 169;
                    break;
                }
                case 107: {
                    seed = 10;
                    break;
                }
                case 108: {
                    seed = 197;
                    break;
                }
                case 109: {
                    seed = 97;
                    break;
                }
                case 110: {
                    seed = 173;
                    break;
                }
                case 111: {
                    seed = 11;
                    break;
                }
                case 112: {
                    seed = 150;
                    break;
                }
                case 113: {
                    seed = 51;
                    break;
                }
                case 114: {
                    seed = 154;
                    break;
                }
                case 115: {
                    seed = 68;
                    break;
                }
                case 116: {
                    seed = 117;
                    break;
                }
                case 117: {
                    seed = 127;
                    break;
                }
                case 118: {
                    seed = 242;
                    break;
                }
                case 119: {
                    seed = 134;
                    break;
                }
                case 120: {
                    seed = 186;
                    break;
                }
                case 121: {
                    seed = 28;
                    break;
                }
                case 122: {
                    seed = 239;
                    break;
                }
                case 123: {
                    seed = 167;
                    break;
                }
                case 124: {
                    seed = 12;
                    break;
                }
                case 125: {
                    seed = 249;
                    break;
                }
                case 126: {
                    seed = 222;
                    break;
                }
                case 127: {
                    seed = 145;
                    break;
                }
                case 128: {
                    seed = 112;
                    break;
                }
                case 129: {
                    seed = 118;
                    break;
                }
                case 130: {
                    seed = 88;
                    break;
                }
                case 131: {
                    seed = 84;
                    break;
                }
                case 132: {
                    seed = 160;
                    break;
                }
                case 133: {
                    seed = 238;
                    break;
                }
                case 134: {
                    seed = 53;
                    break;
                }
                case 135: {
                    seed = 172;
                    break;
                }
                case 136: {
                    seed = 98;
                    break;
                }
                case 137: {
                    seed = 4;
                    break;
                }
                case 138: {
                    seed = 155;
                    break;
                }
                case 139: {
                    seed = 34;
                    break;
                }
                case 140: {
                    seed = 177;
                    break;
                }
                case 141: {
                    seed = 18;
                    break;
                }
                case 142: {
                    seed = 247;
                    break;
                }
                case 143: {
                    seed = 95;
                    break;
                }
                case 144: {
                    seed = 52;
                    break;
                }
                case 145: {
                    seed = 9;
                    break;
                }
                case 146: {
                    seed = 201;
                    break;
                }
                case 147: {
                    seed = 126;
                    break;
                }
                case 148: {
                    seed = 228;
                    break;
                }
                case 149: {
                    seed = 5;
                    break;
                }
                case 150: {
                    seed = 77;
                    break;
                }
                case 151: {
                    seed = 103;
                    break;
                }
                case 152: {
                    seed = 175;
                    break;
                }
                case 153: {
                    seed = 166;
                    break;
                }
                case 154: {
                    seed = 57;
                    break;
                }
                case 155: {
                    seed = 110;
                    break;
                }
                case 156: {
                    seed = 224;
                    break;
                }
                case 157: {
                    seed = 158;
                    break;
                }
                case 158: {
                    seed = 60;
                    break;
                }
                case 159: {
                    seed = 1;
                    break;
                }
                case 160: {
                    seed = 226;
                    break;
                }
                case 161: {
                    seed = 36;
                    break;
                }
                case 162: {
                    seed = 153;
                    break;
                }
                case 163: {
                    seed = 8;
                    break;
                }
                case 164: {
                    seed = 47;
                    break;
                }
                case 165: {
                    seed = 244;
                    break;
                }
                case 166: {
                    seed = 180;
                    break;
                }
                case 167: {
                    seed = 105;
                    break;
                }
                case 168: {
                    seed = 120;
                    break;
                }
                case 169: {
                    seed = 114;
                    break;
                }
                case 170: {
                    seed = 31;
                    break;
                }
                case 171: {
                    seed = 232;
                    break;
                }
                case 172: {
                    seed = 237;
                    break;
                }
                case 173: {
                    seed = 217;
                    break;
                }
                case 174: {
                    seed = 161;
                    break;
                }
                case 175: {
                    seed = 101;
                    break;
                }
                case 176: {
                    seed = 74;
                    break;
                }
                case 177: {
                    seed = 174;
                    break;
                }
                case 178: {
                    seed = 164;
                    break;
                }
                case 179: {
                    seed = 27;
                    break;
                }
                case 180: {
                    seed = 22;
                    break;
                }
                case 181: {
                    seed = 192;
                    break;
                }
                case 182: {
                    seed = 253;
                    break;
                }
                case 183: {
                    seed = 109;
                    break;
                }
                case 184: {
                    seed = 181;
                    break;
                }
                case 185: {
                    seed = 39;
                    break;
                }
                case 186: {
                    seed = 251;
                    break;
                }
                case 187: {
                    seed = 144;
                    break;
                }
                case 188: {
                    seed = 146;
                    break;
                }
                case 189: {
                    seed = 0;
                    break;
                }
                case 190: {
                    seed = 3;
                    break;
                }
                case 191: {
                    seed = 132;
                    break;
                }
                case 192: {
                    seed = 15;
                    break;
                }
                case 193: {
                    seed = 138;
                    break;
                }
                case 194: {
                    seed = 189;
                    break;
                }
                case 195: {
                    seed = 233;
                    break;
                }
                case 196: {
                    seed = 184;
                    break;
                }
                case 197: {
                    seed = 37;
                    break;
                }
                case 198: {
                    seed = 17;
                    break;
                }
                case 199: {
                    seed = 93;
                    break;
                }
                case 200: {
                    seed = 104;
                    break;
                }
                case 201: {
                    seed = 102;
                    break;
                }
                case 202: {
                    seed = 2;
                    break;
                }
                case 203: {
                    seed = 81;
                    break;
                }
                case 204: {
                    seed = 19;
                    break;
                }
                case 205: {
                    seed = 213;
                    break;
                }
                case 206: {
                    seed = 80;
                    break;
                }
                case 207: {
                    seed = 219;
                    break;
                }
                case 208: {
                    seed = 206;
                    break;
                }
                case 209: {
                    seed = 211;
                    break;
                }
                case 210: {
                    seed = 111;
                    break;
                }
                case 211: {
                    seed = 198;
                    break;
                }
                case 212: {
                    seed = 7;
                    break;
                }
                case 213: {
                    seed = 16;
                    break;
                }
                case 214: {
                    seed = 38;
                    break;
                }
                case 215: {
                    seed = 179;
                    break;
                }
                case 216: {
                    seed = 250;
                    break;
                }
                case 217: {
                    seed = 203;
                    break;
                }
                case 218: {
                    seed = 220;
                    break;
                }
                case 219: {
                    seed = 40;
                    break;
                }
                case 220: {
                    seed = 225;
                    break;
                }
                case 221: {
                    seed = 30;
                    break;
                }
                case 222: {
                    seed = 235;
                    break;
                }
                case 223: {
                    seed = 122;
                    break;
                }
                case 224: {
                    seed = 87;
                    break;
                }
                case 225: {
                    seed = 212;
                    break;
                }
                case 226: {
                    seed = 48;
                    break;
                }
                case 227: {
                    seed = 42;
                    break;
                }
                case 228: {
                    seed = 45;
                    break;
                }
                case 229: {
                    seed = 94;
                    break;
                }
                case 230: {
                    seed = 190;
                    break;
                }
                case 231: {
                    seed = 64;
                    break;
                }
                case 232: {
                    seed = 130;
                    break;
                }
                case 233: {
                    seed = 44;
                    break;
                }
                case 234: {
                    seed = 165;
                    break;
                }
                case 235: {
                    seed = 21;
                    break;
                }
                case 236: {
                    seed = 24;
                    break;
                }
                case 237: {
                    seed = 79;
                    break;
                }
                case 238: {
                    seed = 135;
                    break;
                }
                case 239: {
                    seed = 227;
                    break;
                }
                case 240: {
                    seed = 202;
                    break;
                }
                case 241: {
                    seed = 182;
                    break;
                }
                case 242: {
                    seed = 148;
                    break;
                }
                case 243: {
                    seed = 96;
                    break;
                }
                case 244: {
                    seed = 56;
                    break;
                }
                case 245: {
                    seed = 229;
                    break;
                }
                case 246: {
                    seed = 83;
                    break;
                }
                case 247: {
                    seed = 157;
                    break;
                }
                case 248: {
                    seed = 147;
                    break;
                }
                case 249: {
                    seed = 59;
                    break;
                }
                case 250: {
                    seed = 188;
                    break;
                }
                case 251: {
                    seed = 193;
                    break;
                }
                case 252: {
                    seed = 143;
                    break;
                }
                case 253: {
                    seed = 215;
                    break;
                }
                case 254: {
                    seed = 231;
                    break;
                }
                default: {
                    seed = 140;
                }
            }
            // keyPart and salt are mixed once: the low byte gives evenKey and the next byte gives
            // oddKey, each reduced by the seed and wrapped into 0..255. For example, mixed 0x1A2B
            // with seed 61 gives evenKey 43 - 61 = -18, wrapped to 238, and oddKey 26 - 61 = -35,
            // wrapped to 221.
            int mixed = keyPart ^ salt;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. After each char is XORed, its key
            // rotates right by 3 within a byte and is XORed with the decoded char, so each char
            // depends on all earlier chars of the same parity. For example, key 1 rotates to (1
            // >>> 3 | 1 << 5) & 0xff = 32.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decoded text is interned and cached, so every later call for this index returns
            // the same instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Erasure turns the cast to T into a cast to Throwable that never fails, so any Throwable,
     * checked or not, is thrown without a throws clause. The RuntimeException return type exists
     * only so that callers can write throw sneakyThrow(x); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
