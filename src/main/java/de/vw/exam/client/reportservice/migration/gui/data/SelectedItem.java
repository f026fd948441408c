package de.vw.exam.client.reportservice.migration.gui.data;

import java.util.Objects;

/**
 * Common base of the selected reports and projects shown in the migration wizard.
 * Two items are equal when they are of the same class and have the same id.
 */
public abstract class SelectedItem {

  private long id;

  private String name;

  /** Id of the project holding this item, null at the top level. */
  private Long parentId;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Long getParentId() {
    return parentId;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  @Override
  public boolean equals(Object obj) {
    return obj != null && obj.getClass() == getClass() && ((SelectedItem)obj).id == id;
  }

  @Override
  public int hashCode() {
    return Objects.hash(getClass(), id);
  }
}
