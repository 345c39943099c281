package com.intellij.ide.license;

import com.intellij.account.model.AssetFile;
import com.intellij.ide.dialog.ConnectionRequest;
import com.intellij.ide.releaseinfo.RemoteFileException;

import java.util.List;

/** The licence user interface the licensing core calls: messages, dialogs, texts and addresses. */
public interface LicenseClient {
  void showErrorDialog(SessionData session, long key, char keyTail);

  void showFailureDialog(SessionData session, long key, RemoteFileException error);

  List buildDetailLines(SessionData session, long key, AssetFile file);

  DialogResult showSubmitDialog(long key, SessionData session, boolean primaryFlag, boolean secondaryFlag, char keyTail);

  boolean showConfirmDialog(long key, SessionData session, char keyTail, boolean primaryFlag, boolean secondaryFlag);

  void showMessageAndBrowse(SessionData session, boolean primaryFlag, boolean secondaryFlag, long key);

  String getDialogTitle(SessionData session, long key, boolean withProduct);

  String getDetailsText(long key, char keyTail, SessionData session, boolean fromSession);

  String getFeedbackUrl(long key, SessionData session, boolean disabled);

  String getHelpText(SessionData session, long key, boolean flag);

  String getLinkText(long key, char keyTail, SessionData session, boolean flag);

  ConnectionRequest getOwner(long key);

  String getReportUrl(long key, SessionData session);

  String getSupportUrl(long key, SessionData session);

  String getPrivacyUrl(SessionData session, long key);

  String getAgreementText(SessionData session, String text, long key);

  String getBugTrackerUrl(long key, String text);
}
