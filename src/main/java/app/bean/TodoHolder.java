package app.bean;

import com.dornemex.re.housekeeper.improve.todo.bean.TodoBean;

/**
 * Keeps the given bean reference as is; the field is public and can be replaced.
 */
public class TodoHolder {
    public TodoBean bean;

    public TodoHolder(TodoBean bean) {
        this.bean = bean;
    }
}
