/*
 * Holds the display state of one order: a state name, a background value, nullable Boolean flags
 * for individual buttons, and two ordered lists of button operations. addBtnOperation fills both
 * lists in one step and numbers each operation by its place in the full list. writeToParcel and
 * the Parcel constructor move every field through an Android Parcel in one fixed order, and the
 * two must keep that order in step.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class OrderStateEntity implements Parcelable {
    private String stateName;
    private Integer stateBg;
    /**
     * The button flags are boxed Booleans, so null stays distinct from false; writeValue and
     * readValue keep that null across parcelling.
     */
    private Boolean btnCancel;
    private Boolean btnAppointment;
    private Boolean btnUploadMoneyData;
    private Boolean btnSignContract;
    private Boolean btnDoubleVideo;
    private Boolean btnSignRisk;
    /**
     * Every operation added through addBtnOperation lands here in insertion order; the list starts
     * empty so adding works without calling a setter first.
     */
    private ArrayList<BtnOperation> btnOperations = new ArrayList<>();

    /**
     * A subset of btnOperations whose entries keep the position number they got in the full list,
     * so positions here can skip numbers.
     */
    private ArrayList<BtnOperation> btnListOperations = new ArrayList<>();


    /**
     * The position is the 1-based size of the full list after the add; adding types 1, 5, 2 gives
     * full-list positions 1, 2, 3 and list-operation positions 1 and 3.
     */
    public void addBtnOperation(int type) {
        // Size is read through the getter, so after setBtnOperations the numbering continues from
        // the size of the list that was passed in.
        int position = getBtnOperations().size() + 1;
        getBtnOperations().add(new BtnOperation(type, position));
        // type 5 is kept out of the list operations
        if (type != 5) {
            // A separate BtnOperation object is built here, so the two lists never share an entry.
            getBtnListOperations().add(new BtnOperation(type, position));
        }
    }

    public Boolean getBtnAppointment() {
        return btnAppointment;
    }

    public Boolean getBtnCancel() {
        return btnCancel;
    }

    public Boolean getBtnDoubleVideo() {
        return btnDoubleVideo;
    }

    public ArrayList<BtnOperation> getBtnListOperations() {
        return btnListOperations;
    }

    public ArrayList<BtnOperation> getBtnOperations() {
        return btnOperations;
    }

    public Boolean getBtnSignContract() {
        return btnSignContract;
    }

    public Boolean getBtnSignRisk() {
        return btnSignRisk;
    }

    public Boolean getBtnUploadMoneyData() {
        return btnUploadMoneyData;
    }

    public Integer getStateBg() {
        return stateBg;
    }

    public String getStateName() {
        return stateName;
    }

    public void setBtnAppointment(Boolean btnAppointment) {
        this.btnAppointment = btnAppointment;
    }

    public void setBtnCancel(Boolean btnCancel) {
        this.btnCancel = btnCancel;
    }

    public void setBtnDoubleVideo(Boolean btnDoubleVideo) {
        this.btnDoubleVideo = btnDoubleVideo;
    }


    public void setBtnListOperations(ArrayList<BtnOperation> btnListOperations) {
        this.btnListOperations = btnListOperations;
    }

    public void setBtnOperations(ArrayList<BtnOperation> btnOperations) {
        this.btnOperations = btnOperations;
    }

    public void setBtnSignContract(Boolean btnSignContract) {
        this.btnSignContract = btnSignContract;
    }

    public void setBtnSignRisk(Boolean btnSignRisk) {
        this.btnSignRisk = btnSignRisk;
    }

    public void setBtnUploadMoneyData(Boolean btnUploadMoneyData) {
        this.btnUploadMoneyData = btnUploadMoneyData;
    }

    public void setStateBg(Integer stateBg) {
        this.stateBg = stateBg;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public OrderStateEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must be read back in the same order by the Parcel constructor, or
        // values shift into the wrong fields.
        dest.writeString(this.stateName);
        dest.writeValue(this.stateBg);
        dest.writeValue(this.btnCancel);
        dest.writeValue(this.btnAppointment);
        dest.writeValue(this.btnUploadMoneyData);
        dest.writeValue(this.btnSignContract);
        dest.writeValue(this.btnDoubleVideo);
        dest.writeValue(this.btnSignRisk);
        // writeTypedList also records a null list, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.btnOperations);
        dest.writeTypedList(this.btnListOperations);
    }

    protected OrderStateEntity(Parcel in) {
        this.stateName = in.readString();
        this.stateBg = (Integer) in.readValue(Integer.class.getClassLoader());
        this.btnCancel = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.btnAppointment = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.btnUploadMoneyData = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.btnSignContract = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.btnDoubleVideo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.btnSignRisk = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The parcelled lists replace the empty lists set by the field initializers.
        this.btnOperations = in.createTypedArrayList(BtnOperation.CREATOR);
        this.btnListOperations = in.createTypedArrayList(BtnOperation.CREATOR);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<OrderStateEntity> CREATOR = new Creator<OrderStateEntity>() {
        @Override
        public OrderStateEntity createFromParcel(Parcel source) {
            return new OrderStateEntity(source);
        }

        @Override
        public OrderStateEntity[] newArray(int size) {
            return new OrderStateEntity[size];
        }
    };
}
