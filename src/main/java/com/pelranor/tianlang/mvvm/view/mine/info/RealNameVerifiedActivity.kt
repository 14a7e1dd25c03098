/*
 * Runs the real-name verification screen, where the user supplies photos of the front and back of
 * an ID card. Tapping a card image opens a picker popup or the card camera; a returned image path
 * is shown at once, shrunk on an IO thread when it is 1 MiB or larger, and handed to the presenter
 * for upload. Recognition callbacks mark each side as passed or failed, copy the recognised fields
 * into the presenter's iCardCustom, and ask the presenter to re-check the form. Confirm then opens
 * the result screen with that data.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.utils.FileSizeUtils
import com.pelranor.commonlibrary.utils.ImageUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.mine.info.RealNameVerifiedContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.RealNameVerifiedModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.RealNameVerifiedPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import com.pelranor.tianlang.utils.AppConstants
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.pictureselector.ICardPopupWindowsForPs
import com.dalvalio.ui.idcardcamera.camera.IDCardCamera

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * 实名认证
 */
class RealNameVerifiedActivity : TLBaseActivity2<RealNameVerifiedPresenter, RealNameVerifiedModel>(), RealNameVerifiedContract.View {

  /**
   * Records which card side the latest popup was opened for; showAlert sets it before building the
   * popup.
   */
  internal var isShowFace = false

  private var popupWindows: ICardPopupWindowsForPs? = null

  /**
   * A single listener shared by all four clickable views; setListener must attach it, and views
   * are told apart by id.
   */
  private val onDxClickListener = object : OnDxClickListener {
    override fun onDxClick(v: View) {
      when (v.id) {
        R.id.ivIdCardSideFront -> showAlert(true, "便于您拍照或者从手机本地选取照片用于身份验证，请您授权APP拍照及存储权限。")
        R.id.ivIdCardSideBack -> showAlert(false, "便于您拍照或者从手机本地选取照片用于身份验证，请您授权APP拍照及存储权限。")
        R.id.ivService -> AlertModel().showCleverCallDialog(this@RealNameVerifiedActivity)
        R.id.tvConfirm -> {
          // Confirm only proceeds when the presenter's check passes. Any result screen already
          // open is finished first, so only one is left, and this screen then closes itself.
          if (mPresenter!!.CheckConditionsWithTip()) {
            AppManager.instance.finishActivity(RealNameVerifiedResultActivity::class.java)
            ActivityModel(this@RealNameVerifiedActivity).toRealNameVerifiedResultActivity(mPresenter!!.iCardCustom, true)
            finish()
          }
        }
        else -> {
        }
      }
    }
  }

  /**
   * Request code 1 means front and 2 means back; onActivityResult routes on these same numbers, so
   * they must stay in step.
   */
  internal fun toIdCardFront() {
    IDCardCamera.create(this).openCamera(1)
  }

  internal fun toIdCardBack() {
    IDCardCamera.create(this).openCamera(2)
  }

  internal val onResultCallbackListener = RealNameVerifiedActivityOnResultCallbackListenerClosure(this)

  /**
   * Empty or null paths are ignored. The picked image is shown in the front slot before any
   * resizing or upload starts.
   */
  fun selectFace(path: String?) {
    if (StringUtils2.isEmpty(path)) {
      return
    }

    //显示本地选取的照片
    GlideImageLoader.loadUrlNoMemoryCache(this, findViewById<View>(R.id.ivIdCardSideFront) as ImageView, path)

    loadingDialog.show()//重新弹出进度框
    Observable.create<String> { emitter ->
      try {
        // Files under 1 MiB are sent unchanged. From 1 MiB up to 2 MiB the bitmap goes through
        // compress with 2; at 2 MiB or more it goes through compress with 4. For example,
        // 1,572,864 bytes is at least 1,048,576 but below 2,097,152, so the factor-2 branch runs.
        // The result is saved as JPEG to a fixed temp name, so each new front photo overwrites the
        // last one.
        var pathScale = path!!
        val pathTemp = AppConstants.getExternalDownloadPath() + File.separator + "cardTempFace"
        val size = FileSizeUtils.getFileSize(pathScale)
        if (size >= 1024 * 1024 * 2) {
          val image = ImageUtils.compress(ImageUtils.getBitmap(pathScale), 4, true)
          ImageUtils.save(image, pathTemp, Bitmap.CompressFormat.JPEG, true)
          pathScale = pathTemp
        } else if (size >= 1024 * 1024) {
          val image = ImageUtils.compress(ImageUtils.getBitmap(pathScale), 2, true)
          ImageUtils.save(image, pathTemp, Bitmap.CompressFormat.JPEG, true)
          pathScale = pathTemp
        }
        // Any failure while reading, compressing or saving goes to onError instead of emitting a
        // path.
        emitter.onNext(pathScale)
      } catch (e: Exception) {
        emitter.onError(e)
      }
    }.compose(RxSchedulers.io_main())
      .subscribe(object : LoginAwareSubscriber<String>(mContext, false) {
        // Only the error path dismisses the loading dialog here; the success path passes the path
        // on to the presenter.
        override fun _onError(message: String, messageCode: String) {
          loadingDialog.dismiss()
        }

        override fun _onNext(pathScale: String) {
          // The first argument is true here and false in selectBack; it is what separates the two
          // sides in the upload request.
          mPresenter?.requestUploadCardImgFace(true, pathScale, false)
        }

        override fun _onCompleted() {

        }

        override fun _onSubscribe(d: Disposable?) {

        }
      })
  }

  /**
   * Same flow as selectFace, but it uses the back image slot, its own temp file name and false as
   * the side flag.
   */
  fun selectBack(path: String?) {
    if (StringUtils2.isEmpty(path)) {
      return
    }

    //显示本地选取的照片
    GlideImageLoader.loadUrlNoMemoryCache(this, findViewById<View>(R.id.ivIdCardSideBack) as ImageView, path)

    loadingDialog.show()//重新弹出进度框
    Observable.create<String> { emitter ->
      try {
        var pathScale = path!!
        val pathTemp = AppConstants.getExternalDownloadPath() + File.separator + "cardTempBack"
        val size = FileSizeUtils.getFileSize(pathScale)
        if (size >= 1024 * 1024 * 2) {
          val image = ImageUtils.compress(ImageUtils.getBitmap(pathScale), 4, true)
          ImageUtils.save(image, pathTemp, Bitmap.CompressFormat.JPEG, true)
          pathScale = pathTemp
        } else if (size >= 1024 * 1024) {
          val image = ImageUtils.compress(ImageUtils.getBitmap(pathScale), 2, true)
          ImageUtils.save(image, pathTemp, Bitmap.CompressFormat.JPEG, true)
          pathScale = pathTemp
        }
        emitter.onNext(pathScale)
      } catch (e: Exception) {
        emitter.onError(e)
      }
    }.compose(RxSchedulers.io_main())
      .subscribe(object : LoginAwareSubscriber<String>(mContext, false) {
        override fun _onError(message: String, messageCode: String) {
          loadingDialog.dismiss()
        }

        override fun _onNext(pathScale: String) {
          mPresenter?.requestUploadCardImgFace(false, pathScale, false)
        }

        override fun _onCompleted() {

        }

        override fun _onSubscribe(d: Disposable?) {

        }
      })
  }

  override fun setListener() {
    findViewById<ImageView>(R.id.ivService).setOnClickListener(onDxClickListener)
    findViewById<ImageView>(R.id.ivIdCardSideFront).setOnClickListener(onDxClickListener)
    findViewById<ImageView>(R.id.ivIdCardSideBack).setOnClickListener(onDxClickListener)
    findViewById<TextView>(R.id.tvConfirm).setOnClickListener(onDxClickListener)
  }

  override fun doHttp() {

  }

  override fun initDatas() {

  }

  override fun initPresenter() {
    mPresenter?.setVM(this, mModel)
  }

  override fun getContentRes(): Int {
    return R.layout.activity_real_name_verified
  }

  override fun initViews() {
    setJTitle("实名认证")
  }

  /**
   * Only results that carry the card camera's result code and a non-empty path are handled. Any
   * request code other than 1 or 2 is ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 拍照返回的结果码
    if (resultCode == IDCardCamera.RESULT_CODE) {
      val filePath = IDCardCamera.getImagePath(data)
      // 选中的图片的保存路径
      if (!StringUtils2.isEmpty(filePath)) {
        when (requestCode) {
          1 -> selectFace(filePath)
          2 -> selectBack(filePath)
        }
      }
    }
  }

  /**
   * The popup receives the side flag by value, so it keeps the side it was opened for even if
   * showAlert is called again.
   */
  fun showAlert(isShowFace: Boolean, tipContent: String?) {
    this.isShowFace = isShowFace

    popupWindows = ICardPopupWindowsForPs(tipContent, this,
      RealNameVerifiedActivityShowAlertClosure(isShowFace, this))
    popupWindows!!.show(false)
  }

  override fun onMsg(msg: String, msgCode: String) {
    handleMsg(CommonModel.ErrorMsg(msg, msgCode))
  }

  override fun onErr(msg: String, msgCode: String) {
    handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
  }

  /**
   * 返回点击的是否可确认
   */
  override fun onCanConfirm(canConfirm: Boolean) {
    // The selected state is what makes the confirm button look active.
    findViewById<TextView>(R.id.tvConfirm).isSelected = canConfirm//更新确定按钮的选中状态
  }

  /**
   * 返回-身份证正面
   */
  override fun returnUploadCardImgFace(idCardVerifiedFaceReturn: RealNameVerifiedModel.IdCardVerifiedFaceReturn) {
    // The indicator is shown and set as selected for success. Null recognised fields become empty
    // strings. If iCardFace is null, the side still counts as recognised, but iCardCustom is left
    // as it was.
    findViewById<ImageView>(R.id.ivRecognizedSideFront).visibility = View.VISIBLE//更新正面识别结果
    findViewById<ImageView>(R.id.ivRecognizedSideFront).isSelected = true
    mPresenter?.recognizedSideFrontSuc = true//更新正面识别结果
    idCardVerifiedFaceReturn.iCardFace?.let {//正面识别成功，更新ICardCustom数据
      mPresenter?.iCardCustom?.address = it.address ?: ""
      mPresenter?.iCardCustom?.birth = it.birth ?: ""
      mPresenter?.iCardCustom?.country = it.country ?: ""
      mPresenter?.iCardCustom?.name = it.name ?: ""
      mPresenter?.iCardCustom?.nation = it.nation ?: ""
      mPresenter?.iCardCustom?.num = it.num ?: ""
      mPresenter?.iCardCustom?.sex = it.sex ?: ""
    }
    mPresenter?.CheckConditions()//正面识别成功后判断表单可否被确认
  }

  /**
   * 返回-身份证反面
   */
  override fun returnUploadCardImgBack(idCardVerifiedBackReturn: RealNameVerifiedModel.IdCardVerifiedBackReturn) {
    findViewById<ImageView>(R.id.ivRecognizedSideBack).visibility = View.VISIBLE//更新反面识别结果
    findViewById<ImageView>(R.id.ivRecognizedSideBack).isSelected = true
    mPresenter?.recognizedSideBackSuc = true//更新反面识别结果
    idCardVerifiedBackReturn.iCardBack?.let {//反面识别成功，更新ICardCustom数据
      // The back of the card only supplies the validity dates and the issuing authority; the
      // personal fields come from the front.
      mPresenter?.iCardCustom?.endDate = it.end_date ?: ""
      mPresenter?.iCardCustom?.issue = it.issue ?: ""
      mPresenter?.iCardCustom?.startDate = it.start_date ?: ""
    }
    mPresenter?.CheckConditions()//反面识别成功后判断表单可否被确认
  }

  /**
   * On failure the indicator stays visible but unselected and the success flag is cleared. The
   * presenter is not asked to re-check the form here.
   */
  override fun returnUploadCardImgFaceOnError() {
    findViewById<ImageView>(R.id.ivRecognizedSideFront).visibility = View.VISIBLE//更新正面识别结果
    findViewById<ImageView>(R.id.ivRecognizedSideFront).isSelected = false
    mPresenter?.recognizedSideFrontSuc = false//更新正面识别结果
  }

  override fun returnUploadCardImgBackOnError() {
    findViewById<ImageView>(R.id.ivRecognizedSideBack).visibility = View.VISIBLE//更新反面识别结果
    findViewById<ImageView>(R.id.ivRecognizedSideBack).isSelected = false
    mPresenter?.recognizedSideBackSuc = false//更新反面识别结果
  }
}
