package app.privacy

/** The loading dialog under the name BaseFragment uses. */
typealias LoadingDialog = com.hk.norrerix.lxtj.dialog.LoadingDialog
