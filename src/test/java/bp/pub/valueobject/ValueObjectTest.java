package bp.pub.valueobject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import bp.pub.valueobject.annotation.Label;

import java.util.List;

import org.junit.jupiter.api.Test;

class ValueObjectTest {

    public static class Person extends BaseVO {
        @Label("姓名")
        private String name;
        private Integer age;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public Integer getAge() { return age; }
        public void setAge(Integer age) { this.age = age; }
    }

    @Test
    void attributeLabelsReadLabelAnnotations() {
        assertEquals(List.of("name", "age"), new Person().attributes());
        assertEquals(List.of("姓名", ""), new Person().attributeLabels());
    }
}
