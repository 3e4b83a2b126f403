package bookstore.assemble.presenter;

import java.util.List;

import app.core.base.ui.common.bookstore.page.assemble.AssembleItem;

/**
 * One block of the assemble config: its id, name and entries (ranks).
 */
public class AssembleConfig {
    public int blockId;
    public String name;
    public List<AssembleItem> ranks;
}
