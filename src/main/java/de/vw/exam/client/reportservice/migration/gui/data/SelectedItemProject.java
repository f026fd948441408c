/*
 * Represents a project node in the tree of selected items handed to dialogs, holding the reloaded
 * Project and a list of child items. addChild and removeChild keep each child's parent id in step
 * with this node's id.
 */
package de.vw.exam.client.reportservice.migration.gui.data;

import de.vw.exam.client.report.datamodel.Project;

import java.util.ArrayList;
import java.util.List;

/**
 * Special representation of a project bean.
 * This special implementation is used for the transport of the
 * data to dialogs.
 */
public class SelectedItemProject extends SelectedItem {

  //ReportManager
  private Project object;

  /**
   * The list starts empty, and setChildren replaces the list reference itself, so the caller and
   * this node then share one list.
   */
  private List<SelectedItem> children = new ArrayList<>();

  public Project getObject() {
    return object;
  }

  public void setObject(Project object) {
    this.object = object;
  }

  public List<SelectedItem> getChildren() {
    return children;
  }

  public void setChildren(List<SelectedItem> children) {
    this.children = children;
  }

  public void addChild(SelectedItem child) {
    if (children == null)
      children = new ArrayList<>();
    children.add(child);
    // The parent id is copied when the child is added, so this node's id must be set before adding
    // children, as the transformer does.
    child.setParentId(getId());
  }

  public void removeChild(SelectedItem child) {
    children.remove(child);
    child.setParentId(null);
  }

  @Override
  public String toString() {
    return "SelectedItemProject id="+getId()+" name="+getName()+" parent="+getParentId() +
        " with " + children.size() + " children";
  }
}
