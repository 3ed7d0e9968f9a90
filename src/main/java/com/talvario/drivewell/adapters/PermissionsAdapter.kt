/*
 * Lists permissions, each with a checkbox, and reports two things to a PermissionsListener: taps
 * on a checkbox, and whether all required permissions are granted. A tap does not change the
 * model; it only forwards the Permission to permissionClicked. The model changes only through
 * updatePermission, which sets the flag, recomputes the all-filled state and redraws that row.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvario.drivewell.R
import com.talvario.drivewell.model.Permission
import com.talvario.drivewell.util.PermissionsListener

class PermissionsAdapter(private val permissions: ArrayList<Permission>) : RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder>() {

    var permissionsListener : PermissionsListener? = null

    /**
     * Reports false at the first unchecked permission outside type 8, and true otherwise, so an
     * empty list reports true. Nothing is reported when no listener is set.
     */
    fun checkAllPermissions() {
        for (permission in permissions) {
            // permission type 8 is not required for all permissions to count as filled
            if (!permission.isChecked && permission.type != 8) {
                permissionsListener?.setAllPermissionsFilled(false)
                return
            }
        }
        permissionsListener?.setAllPermissionsFilled(true)
    }

    /**
     * Only the first permission with a matching type is updated. If none matches, neither the
     * listener nor the list is told anything.
     */
    fun updatePermission(permissionType: Int, isChecked: Boolean) {
        for (index in permissions.indices) {
            val permission = permissions[index]
            if (permission.type == permissionType) {
                permission.isChecked = isChecked
                permissions[index] = permission
                checkAllPermissions()
                notifyItemChanged(index)
                break
            }
        }
    }

    class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         val name = itemView.findViewById<TextView>(R.id.permission_name)
         val status = itemView.findViewById<TextView>(R.id.permission_status)
         val checked = itemView.findViewById<CheckBox>(R.id.permission_checkBox)
         val description = itemView.findViewById<TextView>(R.id.permission_description)
    }

    override fun getItemCount() = permissions.size

    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        val permission = permissions[position]
        holder.name.text = permission.name
        holder.description.text = permission.description

        holder.status.text = permission.status
        holder.checked.isChecked = permission.isChecked
        // A granted permission's checkbox is disabled so it cannot be unticked, and its status
        // shows the good_job text. An ungranted one is re-enabled with a blank status, which
        // matters because holders are reused.
        if (permission.isChecked) {
            holder.checked.isEnabled = false
            holder.status.text = holder.status.context.getString(R.string.good_job)
        } else {
            holder.checked.isEnabled = true
            holder.status.text = ""
        }
        holder.checked.setOnClickListener {
            permissionsListener?.permissionClicked(permission)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        return PermissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_permission, parent, false))
    }
}
