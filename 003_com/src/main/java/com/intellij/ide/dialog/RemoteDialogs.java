/*
 * Handles a remote dialog request, resolving almost every call at runtime through
 * ReflectionHelper, which turns a pair of long keys into a Method and packs arguments into an
 * Object array. The entry point handle reads session data and builds a connection dialog. It may
 * then run a modal progress dialog and forward its result to a connection handler, and it may show
 * a message box before the connection dialog gets its final call. Static helpers build and size
 * the dialogs, read texts, ask for confirmation and check a chain of session, agreement and asset
 * lookups, while text constants come from a packed table filled once by the static initializer and
 * decoded lazily by getname. Each reflective call unwraps InvocationTargetException and rethrows,
 * unchecked, whatever the target threw.
 */
package com.intellij.ide.dialog;

import com.intellij.account.asset.AssetFile;
import com.intellij.ide.remote.AgreementService;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.SessionData;
import com.intellij.ide.remote.api.RemoteConnectionResult;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Marked deprecated for removal; handle is the only instance method and every other member is
 * static.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class RemoteDialogs implements RemoteRequestHandler {
  /**
   * Returns whether a chain of lookups that starts at target ends in true. A session is read from
   * target and wrapped by a static call. The same resolved method is then applied three times,
   * with Functions mapping session to AgreementService, AgreementService to AssetFile and
   * AssetFile to Boolean, and a final call is given false. Each step's result is the receiver of
   * the next, so the steps can't be reordered.
   */
  private static boolean isRemoteSessionActive(long key, RemoteTarget target) {
    try {
      Object[] sessionArgs = ReflectionHelper.index(key ^ 0x18ce4a5aa509L);
      Method sessionMethod = ReflectionHelper.findMethod(-4298233346566689833L, key);
      Object session;
      try {
        // The session is read with target as the receiver, and the argument is derived from key by
        // XOR with a constant.
        session = sessionMethod.invoke(target, sessionArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException lets the caller see the exception the reflected
        // method threw rather than the reflection wrapper; the outer catch then rethrows it
        // unchecked.
        throw e.getTargetException();
      }
      Object[] optionalArgs = ReflectionHelper.index(session);
      Method optionalMethod = ReflectionHelper.findMethod(-4317149442738842661L, key);
      Object optional;
      try {
        optional = optionalMethod.invoke(null, optionalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each Function resolves its method from its own fixed key, independent of key. It rethrows
      // any failure unchecked because Function.apply cannot declare checked exceptions.
      Object[] agreementArgs = ReflectionHelper.index((Function<ClientSession, AgreementService>) data -> {
        try {
          long lambdaKey = 68559476584038L;
          Object[] lambdaArgs = ReflectionHelper.index(lambdaKey ^ 0x719a5a90d1a0L, data);
          Method lambdaMethod = ReflectionHelper.findMethod(7817127877032359832L, lambdaKey);
          try {
            return (AgreementService) lambdaMethod.invoke(target, lambdaArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      // The same method id appears at each of the three mapping steps; only the receiver and the
      // Function differ.
      Method agreementMethod = ReflectionHelper.findMethod(-4317257765335795873L, key);
      Object agreementOptional;
      try {
        agreementOptional = agreementMethod.invoke(optional, agreementArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] assetArgs = ReflectionHelper.index((Function<AgreementService, AssetFile>) agreement -> {
        try {
          long lambdaKey = 126695434856295L;
          Object[] lambdaArgs = ReflectionHelper.index(lambdaKey ^ 0x384c38e48661L);
          Method lambdaMethod = ReflectionHelper.findMethod(-6476594613427264986L, lambdaKey);
          try {
            return (AssetFile) lambdaMethod.invoke(agreement, lambdaArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      // Applied to the agreement step's result, with a Function that reads an AssetFile from each
      // AgreementService.
      Method assetMethod = ReflectionHelper.findMethod(-4317257765335795873L, key);
      Object assetOptional;
      try {
        assetOptional = assetMethod.invoke(agreementOptional, assetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = ReflectionHelper.index((Function<AssetFile, Boolean>) asset -> {
        try {
          long lambdaKey = 97808565930792L;
          long checkKey = lambdaKey ^ 0x667b58beb823L;
          // The flag is read inside the lambda, so it is fetched again each time the Function is
          // applied.
          String flag = NotificationHelper.getKey();
          boolean accepted;
          try {
            Object[] lambdaArgs = ReflectionHelper.index(checkKey);
            Method lambdaMethod = ReflectionHelper.findMethod(743816430393394532L, lambdaKey);
            try {
              accepted = (Boolean) lambdaMethod.invoke(asset, lambdaArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            // When NotificationHelper.getKey() returns null, the reflected answer is inverted
            // before it is returned, so the flag decides what true means at this step.
            if (flag == null) {
              accepted = !accepted;
            }
          } catch (IllegalStateException stateError) {
            throw passThrough(stateError);
          }
          return accepted;
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      });
      Method checkMethod = ReflectionHelper.findMethod(-4317257765335795873L, key);
      Object checkOptional;
      try {
        checkOptional = checkMethod.invoke(assetOptional, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last call receives Boolean false as its only argument, and its result is unboxed as
      // the method's answer.
      Object[] defaultArgs = ReflectionHelper.index(Boolean.valueOf(false));
      Method defaultMethod = ReflectionHelper.findMethod(-4228111539886973475L, key);
      Object active;
      try {
        active = defaultMethod.invoke(checkOptional, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) active;
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Runs one request in order: read session data, build the connection dialog, decide whether to
   * show progress, run the progress dialog and forward its result, look up the client session,
   * maybe show a message, then call the closeKey method on the connection dialog. Several early
   * returns leave before that last call, so anything added after it does not run on those paths.
   */
  @Override
  public void handle(long action, RemoteTarget target, char actionName) {
    try {
      long sessionId = action << 16 | (long) actionName << 48 >>> 48;
      long sessionDataKey = sessionId ^ 0x68e05faf47b6L;
      long dialogKey = sessionId ^ 0x6098f82db4f6L;
      long dialogKeyHigh = dialogKey >>> 16;
      int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
      long showKey = sessionId ^ 0x719f5cba8afdL;
      long closeKey = sessionId ^ 0x67a623228137L;
      long fallbackKey = sessionId ^ 0x1e6cff9e4650L;
      long progressKey = sessionId ^ 0x2723ae39662bL;
      long runKey = sessionId ^ 0x77415c5b65c6L;
      long runKeyHigh = runKey >>> 16;
      int runKeyLow = (int) (runKey << 48 >>> 48);
      long activeKey = sessionId ^ 0x742a70acc32fL;
      long resultKey = sessionId ^ 0x57046b57d65aL;
      long sessionLookupKey = sessionId ^ 0x6ce43af66626L;
      long checkKey = sessionId ^ 0x225a48cb1ef9L;
      long messageKey = sessionId ^ 0x21b7a7c2c433L;
      long messageKeyHigh = messageKey >>> 16;
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      // The flag is read once here and tested at several points below; null and non-null take
      // different paths at each test.
      String flag = NotificationHelper.getKey();
      Object[] args = ReflectionHelper.index(sessionDataKey);
      Method method = ReflectionHelper.findMethod(295824729203200448L, sessionId);
      SessionData sessionData;
      try {
        sessionData = (SessionData) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Builds the connection dialog through a static call whose arguments have the same long,
      // RemoteTarget, char shape as createConnectionDialog.
      args = ReflectionHelper.index(dialogKeyHigh, target, (char) dialogKeyLow);
      method = ReflectionHelper.findMethod(483547879336357025L, sessionId);
      ConnectionDialog dialog;
      try {
        dialog = (ConnectionDialog) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // showProgress first holds the session data's answer and may be replaced before it decides
      // whether the progress dialog runs.
      boolean showProgress;
      try {
        args = ReflectionHelper.index(showKey);
        method = ReflectionHelper.findMethod(353326475987587978L, sessionId);
        try {
          showProgress = (Boolean) method.invoke(sessionData, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With no flag, a true answer calls the closeKey method on the dialog and ends the request
        // at once. A false answer is replaced by a second static query. With a flag set, the
        // session data's answer is used as it is.
        if (flag == null) {
          if (showProgress) {
            args = ReflectionHelper.index(closeKey);
            method = ReflectionHelper.findMethod(482496815981728067L, sessionId);
            try {
              method.invoke(dialog, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          args = ReflectionHelper.index(fallbackKey);
          method = ReflectionHelper.findMethod(491928993926155225L, sessionId);
          try {
            showProgress = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      // The lookup block leaves session holding either the flag or a session read from target;
      // breaking out of it skips the read from target.
      Object session;
      lookup:
      {
        if (showProgress) {
          // The progress dialog is created from progressKey and target, the argument shape of
          // createProgressDialog, and then run through a method given the split runKey.
          args = ReflectionHelper.index(progressKey, target);
          method = ReflectionHelper.findMethod(482524085528171076L, sessionId);
          RemoteProgressDialog progressDialog;
          try {
            progressDialog = (RemoteProgressDialog) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ReflectionHelper.index(runKeyHigh, (char) runKeyLow);
          method = ReflectionHelper.findMethod(482605423484297098L, sessionId);
          try {
            method.invoke(progressDialog, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The active check takes activeKey and target, the argument shape of
          // isRemoteSessionActive. Its answer becomes 1 or 0 so that the same int can later hold
          // the progress dialog's exit code.
          args = ReflectionHelper.index(activeKey, target);
          method = ReflectionHelper.findMethod(482688515731364408L, sessionId);
          int status;
          try {
            status = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object result;
          fetch:
          {
            // With no flag, a nonzero status ends the request. For a negative action the fetch is
            // skipped, so result stays the progress dialog itself; otherwise status becomes the
            // exit code. With a flag set, status keeps the 1 or 0 from the active check.
            if (flag == null) {
              if (status != 0) {
                return;
              }
              result = progressDialog;
              if (action < 0L) {
                break fetch;
              }
              status = progressDialog.getExitCode();
            }
            // A status of 3 ends the request without reading a result and without the final call
            // on the connection dialog.
            if (status == 3) {
              return;
            }
            args = ReflectionHelper.index(resultKey);
            method = ReflectionHelper.findMethod(482790794444574792L, sessionId);
            try {
              result = method.invoke(progressDialog, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          ProgressResult progressResult = (ProgressResult) result;
          // Forwarding happens only for a positive actionName and no flag. A null result skips the
          // forwarding, but the connection dialog still gets its closeKey call.
          if (actionName > '\0' && flag == null) {
            if (progressResult != null) {
              // The current session is read from target, wrapped by a static call, mapped through
              // the connection dialog to a ConnectionHandler, and then handed to the Consumer
              // below.
              args = ReflectionHelper.index(sessionLookupKey);
              method = ReflectionHelper.findMethod(537880680966367480L, sessionId);
              Object currentSession;
              try {
                currentSession = method.invoke(target, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              args = ReflectionHelper.index(currentSession);
              method = ReflectionHelper.findMethod(520468526652870900L, sessionId);
              Object optional;
              try {
                optional = method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The Function runs a method on the connection dialog with the session and its own
              // key, and the result is cast to ConnectionHandler.
              args = ReflectionHelper.index((Function<ClientSession, ConnectionHandler>) activeSession -> {
                try {
                  long lambdaKey = 46769487703760L;
                  Object[] lambdaArgs = ReflectionHelper.index(activeSession, lambdaKey ^ 0x3490d9d78e34L);
                  Method lambdaMethod = ReflectionHelper.findMethod(7858131737612834791L, lambdaKey);
                  try {
                    return (ConnectionHandler) lambdaMethod.invoke(dialog, lambdaArgs);
                  } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrowUnchecked(thrown);
                }
              });
              method = ReflectionHelper.findMethod(520571227072377968L, sessionId);
              Object handlerOptional;
              try {
                handlerOptional = method.invoke(optional, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The Consumer captures progressResult and passes it, with its own key, to a method
              // on each handler it receives.
              args = ReflectionHelper.index((Consumer<ConnectionHandler>) handler -> {
                try {
                  long lambdaKey = 114329227187220L;
                  Object[] lambdaArgs = ReflectionHelper.index(progressResult, lambdaKey ^ 0x43ee842f1c1aL);
                  Method lambdaMethod = ReflectionHelper.findMethod(6325635551530601859L, lambdaKey);
                  try {
                    lambdaMethod.invoke(handler, lambdaArgs);
                  } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrowUnchecked(thrown);
                }
              });
              method = ReflectionHelper.findMethod(520595592021416880L, sessionId);
              try {
                method.invoke(handlerOptional, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            args = ReflectionHelper.index(closeKey);
            method = ReflectionHelper.findMethod(482496815981728067L, sessionId);
            try {
              method.invoke(dialog, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // After progress handling, session briefly holds the flag. A non-positive action leaves
          // the block with that value, a null flag ends the request, and otherwise the session is
          // read from target below.
          session = flag;
          if (action <= 0L) {
            break lookup;
          }
          if (session == null) {
            return;
          }
        }
        // Reached directly when no progress dialog was shown, and after it when the action is
        // positive and a flag is set.
        args = ReflectionHelper.index(sessionLookupKey);
        method = ReflectionHelper.findMethod(537880680966367480L, sessionId);
        try {
          session = method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientSession clientSession = (ClientSession) session;
      boolean showMessage;
      try {
        // showMessage starts as the active check again. With no flag, a true answer skips the
        // message entirely and a false one is replaced by a static check on clientSession and
        // checkKey. With a flag set, the first answer decides.
        args = ReflectionHelper.index(activeKey, target);
        method = ReflectionHelper.findMethod(482688515731364408L, sessionId);
        try {
          showMessage = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag != null || !showMessage) {
          if (flag == null) {
            args = ReflectionHelper.index(clientSession, checkKey);
            method = ReflectionHelper.findMethod(491949682580894780L, sessionId);
            try {
              showMessage = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (showMessage) {
            // The message text is read from target for this client session and shown in a
            // RemoteMessageBox built from the split messageKey.
            args = ReflectionHelper.index(clientSession);
            method = ReflectionHelper.findMethod(530366058495912563L, sessionId);
            String message;
            try {
              message = (String) method.invoke(target, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            new RemoteMessageBox(messageKeyHigh, message, (char) messageKeyLow).show();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      // Same closeKey call on the connection dialog as on the early-exit and forwarding paths.
      args = ReflectionHelper.index(closeKey);
      method = ReflectionHelper.findMethod(482496815981728067L, sessionId);
      try {
        method.invoke(dialog, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds a modal progress dialog that cannot be resized. pack runs first so getSize reports the
   * laid-out size. The width is then raised to at least 670 and the packed height is kept, so a
   * packed 500 by 200 becomes 670 by 200 and a packed width of 800 stays 800.
   */
  private static RemoteProgressDialog createProgressDialog(long key, RemoteTarget target) {
    RemoteProgressDialog dialog = new RemoteProgressDialog(key ^ 0x2ffdab99f14bL, target);
    dialog.pack();
    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Builds the modal connection dialog, takes its title from a text lookup and sizes it to at
   * least 800 by 540 after JBUI scaling; the same numbers go to JBDimension as the window's
   * minimum size.
   */
  @NotNull
  private static ConnectionDialog createConnectionDialog(long action, RemoteTarget target, char actionName) {
    try {
      long sessionId = action << 16 | (long) actionName << 48 >>> 48;
      long dialogKey = sessionId ^ 0x2cc730c2051fL;
      long titleKey = sessionId ^ 0x1dd7e11a4c70L;
      long titleKeyHigh = titleKey >>> 16;
      int titleKeyLow = (int) (titleKey << 48 >>> 48);
      ConnectionDialog dialog = new ConnectionDialog(dialogKey, target);
      dialog.setModal(true);
      String flag = NotificationHelper.getKey();
      // The title is read by a static call given the split titleKey, a string from getname and an
      // empty argument array.
      Object[] titleArgs = ReflectionHelper.index(titleKeyHigh, (char) titleKeyLow,
          getname(1131789450 + (char) -24889, 1131789450 + 19584, (int) sessionId), new Object[0]);
      Method titleMethod = ReflectionHelper.findMethod(-5693600215545860644L, sessionId);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      // pack comes before getPreferredSize so the preferred size reflects the title and the
      // laid-out content.
      Dimension preferredSize = dialog.getPreferredSize();
      int width;
      try {
        // Both dimensions are raised to at least the scaled 800 and 540. At a scale factor of 2, a
        // preferred 1000 by 700 becomes 1600 by 1080, while a preferred 2000 by 1200 is kept.
        preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
        preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
        if (actionName < '\0') {
          return dialog;
        }
        width = preferredSize.width;
        // With no flag, the size and minimum are applied and the dialog is returned here. With a
        // flag set, neither is applied, and width goes to a static call before the dialog is
        // returned.
        if (flag == null) {
          dialog.setSize(width, preferredSize.height);
          dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
          if (dialog != null) {
            return dialog;
          }
          width = 0;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      Object[] widthArgs = ReflectionHelper.index(width);
      Method widthMethod = ReflectionHelper.findMethod(-5601357354993089979L, sessionId);
      try {
        widthMethod.invoke(null, widthArgs);
        return dialog;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Reads a text for target through a static call given the split stringKey. For a positive
   * actionName, a null text triggers a static call given 1; if that call returns normally, the
   * null is still returned.
   */
  @Nls
  @NotNull
  static String getRemoteString(long action, RemoteTarget target, char actionName) {
    try {
      long sessionId = action << 16 | (long) actionName << 48 >>> 48;
      long stringKey = sessionId ^ 0x25cdc9c743bL;
      long stringKeyHigh = stringKey >>> 16;
      int stringKeyLow = (int) (stringKey << 48 >>> 48);
      try {
        Object[] stringArgs = ReflectionHelper.index(stringKeyHigh, target, (char) stringKeyLow);
        Method stringMethod = ReflectionHelper.findMethod(-3042868874013222541L, sessionId);
        String value;
        try {
          value = (String) stringMethod.invoke(null, stringArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // actionName is a char, so this test is false only for '\0'.
        if (actionName > '\0' && value == null) {
          Object[] errorArgs = ReflectionHelper.index(1);
          Method errorMethod = ReflectionHelper.findMethod(-3135421062521101190L, sessionId);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Asks the user to confirm. The message, title, confirm and cancel texts are all read by the
   * same static call with the split textKey and different getname keys. A two-button dialog then
   * shows cancel first and confirm second.
   */
  private static boolean invokeRemoteDialog(long action, char actionName, Component parent) {
    try {
      long sessionId = action << 16 | (long) actionName << 48 >>> 48;
      long textKey = sessionId ^ 0x542b7619784aL;
      long textKeyHigh = textKey >>> 16;
      int textKeyLow = (int) (textKey << 48 >>> 48);
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ReflectionHelper.index(textKeyHigh, (char) textKeyLow,
          getname(-730453110 + -(char) -17376, -730453110 + -(char) -15436, (int) sessionId), new Object[0]);
      Method messageMethod = ReflectionHelper.findMethod(-8879395074496128538L, sessionId);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ReflectionHelper.index(textKeyHigh, (char) textKeyLow,
          getname(-730453110 + -(char) -17375, -730453110 + -(char) -14247, (int) sessionId),
          new Object[]{});
      Method titleMethod = ReflectionHelper.findMethod(-8879395074496128538L, sessionId);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] confirmArgs = ReflectionHelper.index(textKeyHigh, (char) textKeyLow,
          getname(-730453110 + -(char) -17374, 730584180 - (char) -9064, (int) sessionId), new Object[0]);
      Method confirmMethod = ReflectionHelper.findMethod(-8879395074496128538L, sessionId);
      String confirmText;
      try {
        confirmText = (String) confirmMethod.invoke(null, confirmArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = ReflectionHelper.index(textKeyHigh, (char) textKeyLow,
          getname(-730453110 + -(char) -17381, -730584180 - -(char) -3161, (int) sessionId), new Object[0]);
      Method cancelMethod = ReflectionHelper.findMethod(-8879395074496128538L, sessionId);
      String cancelText;
      try {
        cancelText = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Calling equals on confirmText means a null choice from show yields false instead of an
      // exception. Any choice whose text differs from the confirm text also yields false, and if
      // both texts were equal, either button would count as confirmed.
      return confirmText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelText, confirmText})
          .show(null, parent));
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns the result of a static call given action XORed with a constant and target; both the
   * method key and the argument key come from action.
   */
  static RemoteConnectionResult getRemoteProject(long action, RemoteTarget target) {
    try {
      Object[] args = ReflectionHelper.index(action ^ 0x2010eeedd984L, target);
      Method method = ReflectionHelper.findMethod(131172749304932354L, action);
      try {
        return (RemoteConnectionResult) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Same pattern without a result; the parameters come in the order target, key, unlike the
   * neighbouring helpers.
   */
  static void runRemoteAction(RemoteTarget target, long key) {
    try {
      Object[] args = ReflectionHelper.index(key ^ 0x2e4febec359dL, target);
      Method method = ReflectionHelper.findMethod(4976128456280002L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Derives one key from action and splits it, as in handle, into a long and a char placed around
   * target before the static call.
   */
  static void dispatchRemoteCall(long action, RemoteTarget target) {
    try {
      long sessionId = action ^ 0x49e567db9cc4L;
      Object[] args = ReflectionHelper.index(sessionId >>> 16, target, (char) (int) (sessionId << 48 >>> 48));
      Method method = ReflectionHelper.findMethod(7261400375335709346L, action);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Always ends by throwing an IllegalStateException whose text is a decoded format string filled
   * with two decoded arguments. With no flag, mode 1 picks one second argument and any other mode
   * another; with a flag set, the second argument stays null.
   */
  private static void throwFormattedError(int mode) {
    long key = 31211322449380L;
    String flag = NotificationHelper.getKey();
    String format;
    Object[] formatArgs;
    try {
      format = getname(204862410 + (char) -31906, 204862410 + 14128, (int) key);
      formatArgs = new Object[2];
      formatArgs[0] = getname(204862410 + (char) -31903, -204862410 - 13816, (int) key);
      if (flag == null) {
        if (mode == 1) {
          formatArgs[1] = getname(204862410 + (char) -31909, -204862410 - 10623, (int) key);
        } else {
          formatArgs[1] = getname(204862410 + (char) -31904, 204862410 + 30153, (int) key);
        }
      }
    } catch (IllegalStateException e) {
      throw passThrough(e);
    }
    String message = String.format(format, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) rethrows the very same
   * IllegalStateException; the catch blocks that use it do not change which exception escapes.
   */
  private static IllegalStateException passThrough(IllegalStateException error) {
    return error;
  }

  // Decodes one of the packed strings on first use and caches it.
  private static String getname(int encodedIndex, int encodedSeed, int key) {
    // The slot is the low 16 bits of encodedIndex XOR key XOR a constant, and it must land within
    // the nine-entry tables. A slot already decoded is returned from the cache without decoding
    // again.
    int slot = (encodedIndex ^ key ^ 0xffffeac9) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int offset;
      // The low byte of the first packed char selects an offset from this fixed table: bytes 0 to
      // 254 each have an entry and 255 takes the default.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 14;
          break;
        case 1:
          offset = 219;
          break;
        case 2:
          offset = 18;
          break;
        case 3:
          offset = 179;
          break;
        case 4:
          offset = 36;
          break;
        case 5:
          offset = 80;
          break;
        case 6:
          offset = 152;
          break;
        case 7:
          offset = 186;
          break;
        case 8:
          offset = 94;
          break;
        case 9:
          offset = 198;
          break;
        case 10:
          offset = 157;
          break;
        case 11:
          offset = 101;
          break;
        case 12:
          offset = 210;
          break;
        case 13:
          offset = 221;
          break;
        case 14:
          offset = 40;
          break;
        case 15:
          offset = 140;
          break;
        case 16:
          offset = 169;
          break;
        case 17:
          offset = 68;
          break;
        case 18:
          offset = 111;
          break;
        case 19:
          offset = 92;
          break;
        case 20:
          offset = 16;
          break;
        case 21:
          offset = 162;
          break;
        case 22:
          offset = 199;
          break;
        case 23:
          offset = 247;
          break;
        case 24:
          offset = 41;
          break;
        case 25:
          offset = 48;
          break;
        case 26:
          offset = 89;
          break;
        case 27:
          offset = 207;
          break;
        case 28:
          offset = 109;
          break;
        case 29:
          offset = 90;
          break;
        case 30:
          offset = 211;
          break;
        case 31:
          offset = 75;
          break;
        case 32:
          offset = 39;
          break;
        case 33:
          offset = 236;
          break;
        case 34:
          offset = 8;
          break;
        case 35:
          offset = 108;
          break;
        case 36:
          offset = 9;
          break;
        case 37:
          offset = 24;
          break;
        case 38:
          offset = 44;
          break;
        case 39:
          offset = 161;
          break;
        case 40:
          offset = 244;
          break;
        case 41:
          offset = 85;
          break;
        case 42:
          offset = 172;
          break;
        case 43:
          offset = 37;
          break;
        case 44:
          offset = 21;
          break;
        case 45:
          offset = 180;
          break;
        case 46:
          offset = 182;
          break;
        case 47:
          offset = 132;
          break;
        case 48:
          offset = 150;
          break;
        case 49:
          offset = 209;
          break;
        case 50:
          offset = 232;
          break;
        case 51:
          offset = 54;
          break;
        case 52:
          offset = 135;
          break;
        case 53:
          offset = 233;
          break;
        case 54:
          offset = 113;
          break;
        case 55:
          offset = 27;
          break;
        case 56:
          offset = 192;
          break;
        case 57:
          offset = 166;
          break;
        case 58:
          offset = 51;
          break;
        case 59:
          offset = 11;
          break;
        case 60:
          offset = 65;
          break;
        case 61:
          offset = 125;
          break;
        case 62:
          offset = 72;
          break;
        case 63:
          offset = 175;
          break;
        case 64:
          offset = 124;
          break;
        case 65:
          offset = 250;
          break;
        case 66:
          offset = 168;
          break;
        case 67:
          offset = 148;
          break;
        case 68:
          offset = 71;
          break;
        case 69:
          offset = 163;
          break;
        case 70:
          offset = 187;
          break;
        case 71:
          offset = 188;
          break;
        case 72:
          offset = 155;
          break;
        case 73:
          offset = 115;
          break;
        case 74:
          offset = 200;
          break;
        case 75:
          offset = 15;
          break;
        case 76:
          offset = 178;
          break;
        case 77:
          offset = 167;
          break;
        case 78:
          offset = 154;
          break;
        case 79:
          offset = 127;
          break;
        case 80:
          offset = 190;
          break;
        case 81:
          offset = 84;
          break;
        case 82:
          offset = 147;
          break;
        case 83:
          offset = 177;
          break;
        case 84:
          offset = 77;
          break;
        case 85:
          offset = 50;
          break;
        case 86:
          offset = 82;
          break;
        case 87:
          offset = 231;
          break;
        case 88:
          offset = 110;
          break;
        case 89:
          offset = 139;
          break;
        case 90:
          offset = 10;
          break;
        case 91:
          offset = 46;
          break;
        case 92:
          offset = 235;
          break;
        case 93:
          offset = 142;
          break;
        case 94:
          offset = 214;
          break;
        case 95:
          offset = 184;
          break;
        case 96:
          offset = 69;
          break;
        case 97:
          offset = 194;
          break;
        case 98:
          offset = 31;
          break;
        case 99:
          offset = 237;
          break;
        case 100:
          offset = 2;
          break;
        case 101:
          offset = 19;
          break;
        case 102:
          offset = 34;
          break;
        case 103:
          offset = 252;
          break;
        case 104:
          offset = 60;
          break;
        case 105:
          offset = 87;
          break;
        case 106:
          offset = 6;
          break;
        case 107:
          offset = 151;
          break;
        case 108:
          offset = 254;
          break;
        case 109:
          offset = 1;
          break;
        case 110:
          offset = 205;
          break;
        case 111:
          offset = 170;
          break;
        case 112:
          offset = 5;
          break;
        case 113:
          offset = 17;
          break;
        case 114:
          offset = 201;
          break;
        case 115:
          offset = 88;
          break;
        case 116:
          offset = 35;
          break;
        case 117:
          offset = 255;
          break;
        case 118:
          offset = 66;
          break;
        case 119:
          offset = 226;
          break;
        case 120:
          offset = 228;
          break;
        case 121:
          offset = 145;
          break;
        case 122:
          offset = 59;
          break;
        case 123:
          offset = 216;
          break;
        case 124:
          offset = 67;
          break;
        case 125:
          offset = 56;
          break;
        case 126:
          offset = 91;
          break;
        case 127:
          offset = 78;
          break;
        case 128:
          offset = 95;
          break;
        case 129:
          offset = 143;
          break;
        case 130:
          offset = 176;
          break;
        case 131:
          offset = 49;
          break;
        case 132:
          offset = 130;
          break;
        case 133:
          offset = 55;
          break;
        case 134:
          offset = 230;
          break;
        case 135:
          offset = 57;
          break;
        case 136:
          offset = 224;
          break;
        case 137:
          offset = 248;
          break;
        case 138:
          offset = 146;
          break;
        case 139:
          offset = 156;
          break;
        case 140:
          offset = 238;
          break;
        case 141:
          offset = 129;
          break;
        case 142:
          offset = 149;
          break;
        case 143:
          offset = 70;
          break;
        case 144:
          offset = 120;
          break;
        case 145:
          offset = 106;
          break;
        case 146:
          offset = 136;
          break;
        case 147:
          offset = 102;
          break;
        case 148:
          offset = 217;
          break;
        case 149:
          offset = 137;
          break;
        case 150:
          offset = 220;
          break;
        case 151:
          offset = 26;
          break;
        case 152:
          offset = 116;
          break;
        case 153:
          offset = 104;
          break;
        case 154:
          offset = 45;
          break;
        case 155:
          offset = 160;
          break;
        case 156:
          offset = 165;
          break;
        case 157:
          offset = 171;
          break;
        case 158:
          offset = 122;
          break;
        case 159:
          offset = 119;
          break;
        case 160:
          offset = 203;
          break;
        case 161:
          offset = 222;
          break;
        case 162:
          offset = 159;
          break;
        case 163:
          offset = 103;
          break;
        case 164:
          offset = 76;
          break;
        case 165:
          offset = 62;
          break;
        case 166:
          offset = 121;
          break;
        case 167:
          offset = 213;
          break;
        case 168:
          offset = 32;
          break;
        case 169:
          offset = 204;
          break;
        case 170:
          offset = 240;
          break;
        case 171:
          offset = 242;
          break;
        case 172:
          offset = 218;
          break;
        case 173:
          offset = 7;
          break;
        case 174:
          offset = 153;
          break;
        case 175:
          offset = 215;
          break;
        case 176:
          offset = 123;
          break;
        case 177:
          offset = 128;
          break;
        case 178:
          offset = 239;
          break;
        case 179:
          offset = 241;
          break;
        case 180:
          offset = 181;
          break;
        case 181:
          offset = 98;
          break;
        case 182:
          offset = 229;
          break;
        case 183:
          offset = 20;
          break;
        case 184:
          offset = 158;
          break;
        case 185:
          offset = 202;
          break;
        case 186:
          offset = 52;
          break;
        case 187:
          offset = 223;
          break;
        case 188:
          offset = 93;
          break;
        case 189:
          offset = 185;
          break;
        case 190:
          offset = 64;
          break;
        case 191:
          offset = 227;
          break;
        case 192:
          offset = 117;
          break;
        case 193:
          offset = 107;
          break;
        case 194:
          offset = 118;
          break;
        case 195:
          offset = 183;
          break;
        case 196:
          offset = 86;
          break;
        case 197:
          offset = 83;
          break;
        case 198:
          offset = 191;
          break;
        case 199:
          offset = 43;
          break;
        case 200:
          offset = 138;
          break;
        case 201:
          offset = 4;
          break;
        case 202:
          offset = 133;
          break;
        case 203:
          offset = 81;
          break;
        case 204:
          offset = 100;
          break;
        case 205:
          offset = 225;
          break;
        case 206:
          offset = 206;
          break;
        case 207:
          offset = 33;
          break;
        case 208:
          offset = 74;
          break;
        case 209:
          offset = 22;
          break;
        case 210:
          offset = 164;
          break;
        case 211:
          offset = 189;
          break;
        case 212:
          offset = 53;
          break;
        case 213:
          offset = 144;
          break;
        case 214:
          offset = 105;
          break;
        case 215:
          offset = 25;
          break;
        case 216:
          offset = 0;
          break;
        case 217:
          offset = 243;
          break;
        case 218:
          offset = 141;
          break;
        case 219:
          offset = 208;
          break;
        case 220:
          offset = 245;
          break;
        case 221:
          offset = 30;
          break;
        case 222:
          offset = 212;
          break;
        case 223:
          offset = 173;
          break;
        case 224:
          offset = 96;
          break;
        case 225:
          offset = 61;
          break;
        case 226:
          offset = 174;
          break;
        case 227:
          offset = 97;
          break;
        case 228:
          offset = 195;
          break;
        case 229:
          offset = 79;
          break;
        case 230:
          offset = 28;
          break;
        case 231:
          offset = 193;
          break;
        case 232:
          offset = 131;
          break;
        case 233:
          offset = 23;
          break;
        case 234:
          offset = 12;
          break;
        case 235:
          offset = 196;
          break;
        case 236:
          offset = 47;
          break;
        case 237:
          offset = 13;
          break;
        case 238:
          offset = 134;
          break;
        case 239:
          offset = 73;
          break;
        case 240:
          offset = 234;
          break;
        case 241:
          offset = 197;
          break;
        case 242:
          offset = 99;
          break;
        case 243:
          offset = 3;
          break;
        case 244:
          offset = 29;
          break;
        case 245:
          offset = 246;
          break;
        case 246:
          offset = 38;
          break;
        case 247:
          offset = 251;
          break;
        case 248:
          offset = 112;
          break;
        case 249:
          offset = 42;
          break;
        case 250:
          offset = 63;
          break;
        case 251:
          offset = 126;
          break;
        case 252:
          offset = 253;
          break;
        case 253:
          offset = 114;
          break;
        case 254:
          offset = 249;
          break;
        default:
          offset = 58;
          break;
      }
      // Both masks come from seed = encodedSeed ^ key. The even mask uses its low byte and the odd
      // mask its second byte, each reduced by the offset and wrapped into 0 to 255; for example, a
      // low byte of 16 with offset 20 gives 16 - 20 + 256 = 252.
      int seed = encodedSeed ^ key;
      int evenMask = (seed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((seed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions keep separate rolling masks. After each char is decoded, its mask
      // is rotated right by 3 within 8 bits, XORed with the decoded char and cut to 8 bits, so
      // each char depends on all earlier chars of the same parity and decoding must run front to
      // back.
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[index]) & 0xff;
        }
      }
      // The interned result fills the cache slot. Later calls that reach the same slot get it back
      // whatever encodedSeed they pass.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws any Throwable without declaring it: T is inferred as RuntimeException at call sites, so
   * the cast is unchecked and the original exception, checked or not, escapes unchanged. The
   * declared return type only lets callers write throw rethrowUnchecked(e) to satisfy flow
   * analysis, since the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Packed entries filled by the static initializer and indexed by slot in getname.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings with the same nine entries; a null entry means that
   * slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Fills the string table from packed text in two passes, each with its own seed and first
    // chunk length. In each pass a chunk is read just after position, unmasked and stored, and the
    // char right after the chunk gives the next chunk's length until the text ends.
    String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0015';
    int position = -1;
    int seed = 50;
    boolean secondPart = false;
    while (true) {
      // The increment steps past the length char read at the end of the previous chunk; starting
      // at -1 makes the first chunk begin at 0.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // each char is masked with the seed and a key that repeats every seven chars
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 112;
            break;
          case 1:
            mask = 126;
            break;
          case 2:
            mask = 126;
            break;
          case 3:
            mask = 58;
            break;
          case 4:
            mask = 92;
            break;
          case 5:
            mask = 43;
            break;
          default:
            mask = 33;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // count keeps rising across both passes, so together they must produce no more than the nine
      // strings the array holds.
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // secondPart is false after the first pass and true after the second, so the loop runs
      // exactly two passes.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      seed = 87;
      secondPart = true;
    }
    // The decoded cache gets the same length as the packed table so that every slot getname can
    // compute for one has a matching cache entry.
    encryptedStrings = strings;
    decodedStrings = new String[9];
  }
}
